package com.zalrezo.gundam.activity;

import com.zalrezo.gundam.fengwo.ui.activity.SpecialPageActivity;

/**
 * A normal special (hot activity of type 2/4), opened with the extra "STID": the special page.
 */
public class TopicSearchInfoActivity extends SpecialPageActivity {
}
