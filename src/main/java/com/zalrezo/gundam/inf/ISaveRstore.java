package com.zalrezo.gundam.inf;

import android.os.Bundle;

/**
 * A tab view that can save and restore its own state.
 */
public interface ISaveRstore {
    /**
     * The state to keep, in a form onRestoreInstanceState reads back.
     */
    Bundle onSaveInstance();

    void onRestoreInstanceState(Bundle bundle);
}
