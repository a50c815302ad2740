package com.obsalor.lib;

public final class R {
	public static final class drawable {
		public static final int ic_richpush_actionbar_back=0x7f020217;
		public static final int ic_richpush_actionbar_divider=0x7f020218;
		public static final int richpush_btn_selector=0x7f020306;
	}
	
	public static final class layout {
		public static final int jpush_popwin_layout=0x7f0300e8;
		public static final int jpush_webview_layout=0x7f0300e9;
	}
	
	public static final class id {
		public static final int actionbarLayoutId=0x7f0e02ce;
		public static final int fullWebView=0x7f0e02d3;
		public static final int imgRichpushBtnBack=0x7f0e02d0;
		public static final int imgView=0x7f0e02d1;
		public static final int popLayoutId=0x7f0e02cc;
		public static final int rlRichpushTitleBar=0x7f0e02cf;
		public static final int tvRichpushTitle=0x7f0e02d2;
		public static final int wvPopwin=0x7f0e02cd;
	}
	
	public static final class raw {
		public static final int keep=0x7f060004;
	}
	
	public static final class style {
		public static final int MyDialogStyle=0x7f0900ac;
	}
}
