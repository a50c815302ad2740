/*
 * Passes two DetectGamesInfo items to AntiDetectGameModel.filterPackageNameList and reads back
 * what it stored in shared preferences. The string under ANTI_DETECT_GAME_NODE is Base64-decoded
 * and Java-deserialized into a list, which must hold both package names in input order.
 */
package com.zalrezo.gundam.fengwo.model;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.util.Base64;

import org.robolectric.RuntimeEnvironment;

import com.zalrezo.gundam.fengwo.bean.DetectGamesInfo;
import com.zalrezo.gundam.utils.MyValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AntiDetectGameModelTest {

    @Test
    public void antiDetectPackagesAreStored() throws Exception {
        DetectGamesInfo alpha = new DetectGamesInfo();
        alpha.PackageNames = "com.game.alpha";
        DetectGamesInfo beta = new DetectGamesInfo();
        beta.PackageNames = "com.game.beta";

        AntiDetectGameModel.getInstance().filterPackageNameList(Arrays.asList(alpha, beta));

        Application app = RuntimeEnvironment.getApplication();
        // getString returns null if nothing was written, and Base64.decode on null then throws,
        // failing the test.
        String text = app.getSharedPreferences(MyValues.ANTI_DETECT_GAME_FILE, Context.MODE_PRIVATE)
                .getString(MyValues.ANTI_DETECT_GAME_NODE, null);
        List<?> saved = (List<?>) new ObjectInputStream(
                new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT))).readObject();
        // List equality compares elements in order, so the stored list must keep alpha before
        // beta.
        assertEquals(Arrays.asList("com.game.alpha", "com.game.beta"), saved);
    }
}
