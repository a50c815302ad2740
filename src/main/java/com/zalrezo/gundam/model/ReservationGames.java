/*
 * Bundles two lists, Games and AutoPlayGames, so both can be passed as a single Parcelable.
 * writeToParcel writes Games and then AutoPlayGames, and the Parcel constructor reads them back in
 * that order into fresh ArrayLists.
 */
package com.zalrezo.gundam.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrezo.gundam.fengwo.bean.LevelingGameInfo;
import com.zalrezo.gundam.fengwo.bean.ReservationInfo;

import java.util.ArrayList;
import java.util.List;

public class ReservationGames implements Parcelable {


    public static final Creator<ReservationGames> CREATOR = new Creator<ReservationGames>() {
        @Override
        public ReservationGames createFromParcel( Parcel source ) {
            return new ReservationGames( source );
        }

        @Override
        public ReservationGames[] newArray( int size ) {
            return new ReservationGames[ size ];
        }
    };
    public List<ReservationInfo> Games;
    public List<LevelingGameInfo> AutoPlayGames;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        // writeList stores each element through Parcel.writeValue, so the list elements must be of
        // a type that Parcel can write.
        dest.writeList( this.Games );
        dest.writeList( this.AutoPlayGames );
    }

    public ReservationGames() {
    }

    protected ReservationGames( Parcel in ) {
        // The lists are created first because readList appends into an existing list and does not
        // create one.
        this.Games = new ArrayList<ReservationInfo>();
        this.AutoPlayGames = new ArrayList<LevelingGameInfo>();
        // Passing the element class's loader lets the Parcel find the element classes when it
        // recreates them.
        in.readList( this.Games, ReservationInfo.class.getClassLoader() );
        in.readList( this.AutoPlayGames, LevelingGameInfo.class.getClassLoader() );
    }
}
