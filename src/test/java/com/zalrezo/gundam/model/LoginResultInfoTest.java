/*
 * Writes a LoginResultInfo with IfAuthor set into a Parcel and reads it back through CREATOR,
 * checking that the flag survives.
 */
package com.zalrezo.gundam.model;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginResultInfoTest {

    /** A login result passed through a Parcel (Intent, Bundle) keeps the author flag. */
    @Test
    public void parcelKeepsTheAuthorFlag() {
        LoginResultInfo info = new LoginResultInfo();
        info.IfAuthor = 1;
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        // Rewinds to the start, else createFromParcel would read from past the written data.
        parcel.setDataPosition(0);
        assertEquals(1, LoginResultInfo.CREATOR.createFromParcel(parcel).IfAuthor);
        parcel.recycle();
    }
}
