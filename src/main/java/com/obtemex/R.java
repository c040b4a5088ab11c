package com.obtemex;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
	public static final class anim {
		public static final int alpha_enter=0x7f040000;
		public static final int alpha_exit=0x7f040001;
		public static final int alpha_fade=0x7f040002;
		public static final int animlayout=0x7f040003;
		public static final int bottommenu_img_anim=0x7f040004;
		public static final int bottommenu_txt_anim=0x7f040005;
		public static final int custom_item_anim=0x7f040006;
		public static final int cycle_layout=0x7f040007;
		public static final int layout_animation=0x7f040008;
		public static final int push_bottom_in=0x7f040009;
		public static final int push_bottom_in2=0x7f04000a;
		public static final int push_bottom_out=0x7f04000b;
		public static final int push_left_in=0x7f04000c;
		public static final int push_left_out=0x7f04000d;
		public static final int push_right_in=0x7f04000e;
		public static final int push_right_out=0x7f04000f;
		public static final int slide_in_left=0x7f040010;
		public static final int slide_in_right=0x7f040011;
		public static final int slide_out_left=0x7f040012;
		public static final int slide_out_right=0x7f040013;
		public static final int translate_alpha=0x7f040014;
		public static final int translate_down=0x7f040015;
		public static final int translate_hold=0x7f040016;
		public static final int translate_up=0x7f040017;
		public static final int umeng_socialize_fade_in=0x7f040018;
		public static final int umeng_socialize_fade_out=0x7f040019;
		public static final int umeng_socialize_shareboard_animation_in=0x7f04001a;
		public static final int umeng_socialize_shareboard_animation_out=0x7f04001b;
		public static final int umeng_socialize_slide_in_from_bottom=0x7f04001c;
		public static final int umeng_socialize_slide_out_from_bottom=0x7f04001d;
		public static final int zoom_enter=0x7f04001e;
		public static final int zoom_exit=0x7f04001f;
	}
	public static final class attr {
		public static final int behindOffset=0x7f010003;
		public static final int behindScrollScale=0x7f010005;
		public static final int behindWidth=0x7f010004;
		public static final int border_color=0x7f01000f;
		public static final int border_width=0x7f01000e;
		public static final int fadeDegree=0x7f01000b;
		public static final int fadeEnabled=0x7f01000a;
		public static final int gif=0x7f010010;
		public static final int gifViewStyle=0x7f010012;
		public static final int mode=0x7f010000;
		public static final int paused=0x7f010011;
		public static final int selectorDrawable=0x7f01000d;
		public static final int selectorEnabled=0x7f01000c;
		public static final int shadowDrawable=0x7f010008;
		public static final int shadowWidth=0x7f010009;
		public static final int touchModeAbove=0x7f010006;
		public static final int touchModeBehind=0x7f010007;
		public static final int viewAbove=0x7f010001;
		public static final int viewBehind=0x7f010002;
	}
	public static final class color {
		public static final int Theme_white=0x7f070004;
		public static final int act_background=0x7f07001e;
		public static final int alertdialog=0x7f070021;
		public static final int black=0x7f07000d;
		public static final int blue=0x7f07001c;
		public static final int button_background=0x7f070020;
		public static final int ceshi=0x7f070024;
		public static final int darkgrey=0x7f07000e;
		public static final int f850_default_blue=0x7f070010;
		public static final int feedbacks=0x7f070023;
		public static final int gary=0x7f070017;
		public static final int gray_lite=0x7f07001a;
		public static final int grey=0x7f07000c;
		public static final int header_toast=0x7f070013;
		public static final int header_toast_bg=0x7f070012;
		public static final int header_toast_line=0x7f070014;
		public static final int itemlist=0x7f07001d;
		public static final int left_item_off=0x7f07000b;
		public static final int left_item_on=0x7f07000a;
		public static final int left_line_color=0x7f070009;
		public static final int light_blue=0x7f070000;
		public static final int login_edit_on=0x7f070006;
		public static final int login_edit_out=0x7f070007;
		public static final int login_line_color=0x7f070008;
		public static final int login_text=0x7f070005;
		public static final int offline_down_size=0x7f070019;
		public static final int offline_down_title=0x7f070015;
		public static final int offline_head_font=0x7f070016;
		public static final int phone_bg=0x7f07001f;
		public static final int possible_result_points=0x7f070027;
		public static final int progress_background=0x7f07001b;
		public static final int red=0x7f07000f;
		public static final int result_view=0x7f070025;
		public static final int taobao_black=0x7f070018;
		public static final int theme_green=0x7f070002;
		public static final int theme_textgray=0x7f070003;
		public static final int title_color_safety=0x7f070022;
		public static final int transparent=0x7f070011;
		public static final int viewfinder_mask=0x7f070026;
		public static final int white=0x7f070001;
	}
	public static final class dimen {
        public static final int activity_horizontal_margin=0x7f080000;
        public static final int activity_vertical_margin=0x7f080001;
        public static final int shadow_width=0x7f080002;
        public static final int slidingmenu_offset=0x7f080003;
	}
	public static final class drawable {
		public static final int addpig=0x7f020000;
		public static final int begin_background=0x7f020001;
		public static final int bg=0x7f020002;
		public static final int big_personal=0x7f020003;
		public static final int bitmap_book_read_chapterlist_repeat=0x7f020004;
		public static final int biz_news_local_weather_bg_big=0x7f020005;
		public static final int biz_pc_account_line=0x7f020006;
		public static final int button_blow_up=0x7f020007;
		public static final int button_check_begin_or_off=0x7f020008;
		public static final int button_green=0x7f020009;
		public static final int button_login_gary=0x7f02000a;
		public static final int button_narrow_down=0x7f02000b;
		public static final int button_red_background=0x7f02000c;
		public static final int capture=0x7f02000d;
		public static final int ccloud_progressbar_bg=0x7f02000e;
		public static final int check_left_btn=0x7f02000f;
		public static final int check_right_btn=0x7f020010;
		public static final int check_single_btn=0x7f020011;
		public static final int common_ccloud_toast_bg=0x7f020012;
		public static final int custom_info_bubble=0x7f020013;
		public static final int dialog_close=0x7f020014;
		public static final int dialog_orderinfo_bg=0x7f020015;
		public static final int dialog_orderinfo_top_bg=0x7f020016;
		public static final int dlzc_bg=0x7f020017;
		public static final int ic_launcher=0x7f020018;
		public static final int ic_shelf_category_divider=0x7f020019;
		public static final int ic_top_bar_category=0x7f02001a;
		public static final int icon_add_location=0x7f02001b;
		public static final int icon_center_location=0x7f02001c;
		public static final int icon_dangqiandingdan=0x7f02001d;
		public static final int icon_dengchu=0x7f02001e;
		public static final int icon_dianhua=0x7f02001f;
		public static final int icon_fangda=0x7f020020;
		public static final int icon_fangda_click=0x7f020021;
		public static final int icon_head_loading=0x7f020022;
		public static final int icon_lishidingdan=0x7f020023;
		public static final int icon_password=0x7f020024;
		public static final int icon_personal_head=0x7f020025;
		public static final int icon_phone=0x7f020026;
		public static final int icon_qd_top_left_arrow=0x7f020027;
		public static final int icon_qudoulicai=0x7f020028;
		public static final int icon_suoxiao=0x7f020029;
		public static final int icon_suoxiao_click=0x7f02002a;
		public static final int icon_tuichu=0x7f02002b;
		public static final int icon_yanzhengma=0x7f02002c;
		public static final int icon_yuan_fanhui=0x7f02002d;
		public static final int iocn_scenter_location=0x7f02002e;
		public static final int iv_commonn_title_back=0x7f02002f;
		public static final int launch_background=0x7f020030;
		public static final int left_btn=0x7f020031;
		public static final int left_btn_select=0x7f020032;
		public static final int location_marker=0x7f020033;
		public static final int login_background=0x7f020034;
		public static final int login_logo=0x7f020035;
		public static final int map_item_dingdan_bg=0x7f020036;
		public static final int map_item_dingdan_bg_select=0x7f020037;
		public static final int mine_bt_background=0x7f020038;
		public static final int mubiao_weizhi=0x7f020039;
		public static final int right_btn=0x7f02003a;
		public static final int right_btn_select=0x7f02003b;
		public static final int scan_line=0x7f02003c;
		public static final int scan_mask=0x7f02003d;
		public static final int single_btn=0x7f02003e;
		public static final int single_btn_select=0x7f02003f;
		public static final int stop_background=0x7f020040;
		public static final int theme_status_bar=0x7f020041;
		public static final int title_background=0x7f020042;
		public static final int wwj_748=0x7f020043;
		public static final int transparent=0x7f020044;
	}
	public static final class id {
		public static final int LV_My_DingDan=0x7f06004c;
		public static final int View_begin_or_stop=0x7f06004b;
		public static final int action_settings=0x7f060075;
		public static final int auto_focus=0x7f060005;
		public static final int bottom_mask=0x7f060020;
		public static final int bt_begin_or_stop=0x7f06004a;
		public static final int bt_blow_up=0x7f060047;
		public static final int bt_do=0x7f060034;
		public static final int bt_login=0x7f060018;
		public static final int bt_narrow_down=0x7f060046;
		public static final int bt_order_do=0x7f060048;
		public static final int camera_text_geocoder=0x7f060049;
		public static final int cancel_btn=0x7f06002e;
		public static final int capture_containter=0x7f06001b;
		public static final int capture_crop_layout=0x7f06001e;
		public static final int capture_preview=0x7f06001c;
		public static final int capture_scan_line=0x7f06001f;
		public static final int confirm_btn=0x7f060030;
		public static final int content_frame=0x7f06001a;
		public static final int cust_layout=0x7f06002a;
		public static final int decode=0x7f060006;
		public static final int decode_failed=0x7f060007;
		public static final int decode_succeeded=0x7f060008;
		public static final int et_pwd=0x7f060016;
		public static final int et_username=0x7f060014;
		public static final int fl_3dmap_root=0x7f060066;
		public static final int fullscreen=0x7f060003;
		public static final int gps_follow_button=0x7f06006b;
		public static final int gps_locate_button=0x7f06006a;
		public static final int gps_radio_group=0x7f060069;
		public static final int gps_rotate_button=0x7f06006c;
		public static final int gr_pic=0x7f060033;
		public static final int im_amap_center=0x7f060045;
		public static final int im_dangqian=0x7f060055;
		public static final int im_dangqian3d=0x7f060058;
		public static final int im_lishi=0x7f06005b;
		public static final int im_outlogin=0x7f060061;
		public static final int im_outsgin=0x7f06005e;
		public static final int im_pic=0x7f06004e;
		public static final int img_pwd=0x7f060015;
		public static final int img_tel=0x7f060013;
		public static final int iv_commonn_title_back=0x7f060011;
		public static final int launch_product_query=0x7f06000c;
		public static final int layout=0x7f06002b;
		public static final int left=0x7f060000;
		public static final int left_mask=0x7f060021;
		public static final int ll_activity_login_viewgroup=0x7f06000e;
		public static final int ll_beizhu=0x7f06003f;
		public static final int ll_beizhu_other=0x7f060041;
		public static final int ll_clickinfo_view=0x7f06003a;
		public static final int ll_colse_view=0x7f060031;
		public static final int ll_commonn_title_back=0x7f060010;
		public static final int ll_commonn_title_menu_root=0x7f060029;
		public static final int ll_frag_groupview_root=0x7f060051;
		public static final int ll_info_view=0x7f06006f;
		public static final int ll_item_root=0x7f06004d;
		public static final int ll_jiuyuan_view=0x7f060038;
		public static final int ll_main_root=0x7f060019;
		public static final int ll_tel_view=0x7f060036;
		public static final int ll_title_back=0x7f060023;
		public static final int ll_wenan=0x7f06003d;
		public static final int location_errInfo_text=0x7f060068;
		public static final int map3d=0x7f060067;
		public static final int map_show_location=0x7f060044;
		public static final int margin=0x7f060002;
		public static final int menu_frame=0x7f060072;
		public static final int menu_frame_two=0x7f060073;
		public static final int message=0x7f06002d;
		public static final int mind_line=0x7f06002f;
		public static final int pb_common_ccloudmi_loading_=0x7f060027;
		public static final int preview_view=0x7f060025;
		public static final int profile_image=0x7f060052;
		public static final int quit=0x7f06000a;
		public static final int restart_preview=0x7f060009;
		public static final int return_scan_result=0x7f06000b;
		public static final int right=0x7f060001;
		public static final int right_mask=0x7f060022;
		public static final int rl_activity_viewgroup=0x7f06000d;
		public static final int rl_commonn_title_menu_=0x7f06000f;
		public static final int rl_dangqian3d_view=0x7f060057;
		public static final int rl_dangqian_view=0x7f060054;
		public static final int rl_frag_groupview_root=0x7f060043;
		public static final int rl_lishi_view=0x7f06005a;
		public static final int rl_outlogin_view=0x7f060060;
		public static final int rl_outsgin_view=0x7f06005d;
		public static final int selected_view=0x7f060004;
		public static final int slidingmenumain=0x7f060074;
		public static final int text_car_num=0x7f060032;
		public static final int text_car_tel=0x7f060035;
		public static final int title=0x7f06002c;
		public static final int topButton=0x7f06006d;
		public static final int topTv=0x7f06006e;
		public static final int top_mask=0x7f06001d;
		public static final int tvLastlist=0x7f06005c;
		public static final int tvMyComments=0x7f060064;
		public static final int tvMyFavorites=0x7f060063;
		public static final int tvMySettings=0x7f060065;
		public static final int tvOutLogin=0x7f060062;
		public static final int tvToday=0x7f060056;
		public static final int tvToday3d=0x7f060059;
		public static final int tvoutsgin=0x7f06005f;
		public static final int tv_beizhu=0x7f060040;
		public static final int tv_beizhu_other=0x7f060042;
		public static final int tv_car_num=0x7f06004f;
		public static final int tv_click_msg=0x7f06003b;
		public static final int tv_common_ccloudmi_loadingmsg=0x7f060028;
		public static final int tv_commonn_title_text=0x7f060012;
		public static final int tv_destination=0x7f06003c;
		public static final int tv_dingdan_status=0x7f060050;
		public static final int tv_forgetPWD=0x7f060017;
		public static final int tv_helpType=0x7f060037;
		public static final int tv_info=0x7f060071;
		public static final int tv_jiuyuanInfo=0x7f060039;
		public static final int tv_name=0x7f060070;
		public static final int tv_title_text=0x7f060024;
		public static final int tv_userName=0x7f060053;
		public static final int tv_wenanbianhao=0x7f06003e;
		public static final int viewfinder_view=0x7f060026;
	}
	public static final class layout {
		public static final int activity_launch=0x7f030000;
		public static final int activity_login=0x7f030001;
		public static final int activity_main=0x7f030002;
		public static final int activity_qr_scan=0x7f030003;
		public static final int activity_scaning=0x7f030004;
		public static final int ccloudmi_common_progressdialog=0x7f030005;
		public static final int commonn_qd_title_bar=0x7f030006;
		public static final int content_frame=0x7f030007;
		public static final int customdialog=0x7f030008;
		public static final int customdialog_camera_view=0x7f030009;
		public static final int customdialog_notitle=0x7f03000a;
		public static final int customdialog_order_info=0x7f03000b;
		public static final int frag_discuss=0x7f03000c;
		public static final int frag_lastlist=0x7f03000d;
		public static final int frag_map=0x7f03000e;
		public static final int frag_mycomments=0x7f03000f;
		public static final int frag_myfavorities=0x7f030010;
		public static final int frag_settings=0x7f030011;
		public static final int item_mymap_camera=0x7f030012;
		public static final int item_mymap_dingdan=0x7f030013;
		public static final int layout_menu=0x7f030014;
		public static final int locationmodesource_activity=0x7f030015;
		public static final int main_head=0x7f030016;
		public static final int marker_viewinfo=0x7f030017;
		public static final int menu_frame_left=0x7f030018;
		public static final int menu_frame_right=0x7f030019;
		public static final int slidingmenumain=0x7f03001a;
	}
	public static final class menu {
		public static final int main=0x7f0b0000;
	}
	public static final class raw {
		public static final int beep=0x7f050000;
		public static final int new_order=0x7f050001;
		public static final int reflesh=0x7f050002;
		public static final int scan_failed=0x7f050003;
		public static final int scan_success=0x7f050004;
	}
	public static final class string {
        public static final int OAUTH_AccessToken_ACCESS=0x7f090036;
        public static final int OAUTH_AccessToken_ERROR=0x7f090037;
        public static final int OAUTH_AccessToken_SXPIRED=0x7f090038;
        public static final int OAUTH_ERROR=0x7f090033;
        public static final int OAUTH_RequestToken_ACCESS=0x7f090034;
        public static final int OAUTH_RequestToken_ERROR=0x7f090035;
        public static final int Weibo_Message_LONG=0x7f09003a;
        public static final int Weibo_Message_NULL=0x7f090039;
        public static final int Weibo_Share_Error=0x7f09003c;
        public static final int Weibo_Share_Repeat=0x7f09003d;
        public static final int Weibo_Share_Success=0x7f09003b;
        public static final int action_settings=0x7f090051;
        public static final int api_input_error_exception=0x7f090030;
        public static final int api_request_timeout_exception=0x7f090031;
        public static final int api_url_invaild_exception=0x7f090032;
        public static final int api_value_error=0x7f090002;
        public static final int app_error=0x7f09000e;
        public static final int app_error_message=0x7f09000f;
        public static final int app_menu_surelogout=0x7f09000b;
        public static final int app_name=0x7f09004f;
        public static final int app_run_code_error=0x7f09000a;
        public static final int cancle=0x7f09000d;
        public static final int choose_image=0x7f09001c;
        public static final int clearwords=0x7f090021;
        public static final int delete_blog=0x7f09001f;
        public static final int delete_image=0x7f09001d;
        public static final int delete_tweet=0x7f09001e;
        public static final int discussMeetting=0x7f090054;
        public static final int error_key=0x7f09003f;
        public static final int error_network=0x7f09003e;
        public static final int error_other=0x7f090040;
        public static final int hello_world=0x7f090050;
        public static final int http_exception_error=0x7f090008;
        public static final int http_status_code_error=0x7f090007;
        public static final int image_desc=0x7f09004a;
        public static final int io_exception_error=0x7f090006;
        public static final int lastList=0x7f090053;
        public static final int load_empty=0x7f090014;
        public static final int load_error=0x7f090015;
        public static final int load_full=0x7f090013;
        public static final int load_ing=0x7f090012;
        public static final int load_more=0x7f090011;
        public static final int msg_load_image_fail=0x7f09002a;
        public static final int msg_load_is_null=0x7f090022;
        public static final int msg_load_userface_fail=0x7f090029;
        public static final int msg_login_email_error=0x7f090023;
        public static final int msg_login_email_null=0x7f090024;
        public static final int msg_login_error=0x7f090028;
        public static final int msg_login_fail=0x7f090027;
        public static final int msg_login_pwd_null=0x7f090025;
        public static final int msg_login_success=0x7f090026;
        public static final int msg_noaccess_delete=0x7f09002c;
        public static final int msg_read_detail_fail=0x7f09002b;
        public static final int myComments=0x7f090056;
        public static final int myFavorities=0x7f090055;
        public static final int network_disabled=0x7f090000;
        public static final int network_not_connected=0x7f090004;
        public static final int network_request_disabled=0x7f090003;
        public static final int new_data_toast_message=0x7f090016;
        public static final int new_data_toast_none=0x7f090017;
        public static final int no_result=0x7f090041;
        public static final int p2refresh_doing_end_refresh=0x7f090048;
        public static final int p2refresh_doing_head_refresh=0x7f090047;
        public static final int p2refresh_end_click_load_more=0x7f090044;
        public static final int p2refresh_end_load_more=0x7f090043;
        public static final int p2refresh_head_load_more=0x7f090042;
        public static final int p2refresh_pull_to_refresh=0x7f090046;
        public static final int p2refresh_refresh_lasttime=0x7f090049;
        public static final int p2refresh_release_refresh=0x7f090045;
        public static final int publishing=0x7f09001b;
        public static final int pull_to_refresh_footer_pull_label=0x7f09004d;
        public static final int pull_to_refresh_footer_refreshing_label=0x7f09004e;
        public static final int pull_to_refresh_footer_release_label=0x7f09004c;
        public static final int republish_tweet=0x7f090020;
        public static final int response_data_invalid=0x7f090001;
        public static final int scan_text=0x7f090058;
        public static final int search_list_no_data=0x7f09004b;
        public static final int select=0x7f090018;
        public static final int settings=0x7f090057;
        public static final int share=0x7f090019;
        public static final int sharing=0x7f09001a;
        public static final int sinalogin_check_account=0x7f09002d;
        public static final int sinalogin_check_pass=0x7f09002e;
        public static final int sinalogin_check_server=0x7f09002f;
        public static final int socket_exception_error=0x7f090009;
        public static final int submit_report=0x7f090010;
        public static final int sure=0x7f09000c;
        public static final int today=0x7f090052;
        public static final int xml_parser_failed=0x7f090005;
    }
	public static final class style {
    public static final int AppBaseTheme=0x7f0a0000;
    public static final int AppTheme=0x7f0a0001;
    public static final int CustomAlertDialogBackground=0x7f0a0006;
    public static final int CustomDialog=0x7f0a0002;
    public static final int CustomProgressDialog=0x7f0a0003;
		public static final int MyTheme=0x7f0a0005;
		public static final int Theme=0x7f0a0004;
		public static final int Widget_GifView=0x7f0a0008;
		public static final int mystyle=0x7f0a0007;
	}
	public static final class styleable {
		/** Attributes that can be used with a CircleImageView 
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #CircleImageView_border_color com.obtemex:border_color}</code></td><td></td></tr>
           <tr><td><code>{@link #CircleImageView_border_width com.obtemex:border_width}</code></td><td></td></tr>
           </table>
           @see #CircleImageView_border_color
           @see #CircleImageView_border_width
        */
        public static final int[] CircleImageView={
        	0x7f01000e, 0x7f01000f
        };
        public static final int CircleImageView_border_color=1;
        public static final int CircleImageView_border_width=0;
        public static final int[] CustomTheme={
        	0x7f010012
        };
        public static final int CustomTheme_gifViewStyle=0;
        /** Attributes that can be used with a GifView 
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #GifView_gif com.obtemex:gif}</code></td><td></td></tr>
           <tr><td><code>{@link #GifView_paused com.obtemex:paused}</code></td><td></td></tr>
           </table>
           @see #GifView_gif
           @see #GifView_paused
        */
        public static final int[] GifView={
        	0x7f010010, 0x7f010011
        };
        public static final int GifView_gif=0;
        public static final int GifView_paused=1;
        /** Attributes used to style the sliding menu. 
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #SlidingMenu_behindOffset com.obtemex:behindOffset}</code></td><td></td></tr>
           <tr><td><code>{@link #SlidingMenu_behindScrollScale com.obtemex:behindScrollScale}</code></td><td></td></tr>
           <tr><td><code>{@link #SlidingMenu_behindWidth com.obtemex:behindWidth}</code></td><td></td></tr>
           <tr><td><code>{@link #SlidingMenu_fadeDegree com.obtemex:fadeDegree}</code></td><td></td></tr>
           <tr><td><code>{@link #SlidingMenu_fadeEnabled com.obtemex:fadeEnabled}</code></td><td></td></tr>
           <tr><td><code>{@link #SlidingMenu_mode com.obtemex:mode}</code></td><td></td></tr>
           <tr><td><code>{@link #SlidingMenu_selectorDrawable com.obtemex:selectorDrawable}</code></td><td></td></tr>
           <tr><td><code>{@link #SlidingMenu_selectorEnabled com.obtemex:selectorEnabled}</code></td><td></td></tr>
           <tr><td><code>{@link #SlidingMenu_shadowDrawable com.obtemex:shadowDrawable}</code></td><td></td></tr>
           <tr><td><code>{@link #SlidingMenu_shadowWidth com.obtemex:shadowWidth}</code></td><td></td></tr>
           <tr><td><code>{@link #SlidingMenu_touchModeAbove com.obtemex:touchModeAbove}</code></td><td></td></tr>
           <tr><td><code>{@link #SlidingMenu_touchModeBehind com.obtemex:touchModeBehind}</code></td><td></td></tr>
           <tr><td><code>{@link #SlidingMenu_viewAbove com.obtemex:viewAbove}</code></td><td></td></tr>
           <tr><td><code>{@link #SlidingMenu_viewBehind com.obtemex:viewBehind}</code></td><td></td></tr>
           </table>
           @see #SlidingMenu_behindOffset
           @see #SlidingMenu_behindScrollScale
           @see #SlidingMenu_behindWidth
           @see #SlidingMenu_fadeDegree
           @see #SlidingMenu_fadeEnabled
           @see #SlidingMenu_mode
           @see #SlidingMenu_selectorDrawable
           @see #SlidingMenu_selectorEnabled
           @see #SlidingMenu_shadowDrawable
           @see #SlidingMenu_shadowWidth
           @see #SlidingMenu_touchModeAbove
           @see #SlidingMenu_touchModeBehind
           @see #SlidingMenu_viewAbove
           @see #SlidingMenu_viewBehind
        */
        public static final int[] SlidingMenu={
        	0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
        	0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
        	0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
        	0x7f01000c, 0x7f01000d
        };
        public static final int SlidingMenu_behindOffset=3;
        public static final int SlidingMenu_behindScrollScale=5;
        public static final int SlidingMenu_behindWidth=4;
        public static final int SlidingMenu_touchModeAbove=6;
        public static final int SlidingMenu_touchModeBehind=7;
        public static final int SlidingMenu_shadowDrawable=8;
        public static final int SlidingMenu_shadowWidth=9;
        public static final int SlidingMenu_fadeEnabled=10;
        public static final int SlidingMenu_fadeDegree=11;
        public static final int SlidingMenu_selectorEnabled=12;
        public static final int SlidingMenu_selectorDrawable=13;
        public static final int SlidingMenu_viewAbove=1;
        public static final int SlidingMenu_viewBehind=2;
        public static final int SlidingMenu_mode=0;
	};
}
