package com.zallalio.repartoabpollo;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static final int fade_in = 0x7f01001e;
    public static final int fade_out = 0x7f01001f;
    public static final int slide_down = 0x7f010026;
    public static final int slide_down_reverse = 0x7f010027;
    public static final int slide_up = 0x7f010028;
    public static final int slide_up_reverse = 0x7f010029;
  }

  public static final class color {
    private color() {}

    public static final int black = 0x7f050021;
    public static final int colorAccent = 0x7f050032;
    public static final int colorPrimary = 0x7f050033;
    public static final int colorPrimaryDark = 0x7f050034;
    public static final int ic_launcher_background = 0x7f050075;
    public static final int purple_200 = 0x7f05026c;
    public static final int purple_500 = 0x7f05026d;
    public static final int purple_700 = 0x7f05026e;
    public static final int teal_200 = 0x7f050281;
    public static final int teal_700 = 0x7f050282;
    public static final int white = 0x7f05028d;
  }

  public static final class drawable {
    private drawable() {}

    public static final int bar_gray = 0x7f070058;
    public static final int bg_bottom_sheet = 0x7f070059;
    public static final int border = 0x7f07005b;
    public static final int btn_radius = 0x7f070064;
    public static final int btn_radius_3 = 0x7f070065;
    public static final int btn_radius_4 = 0x7f070066;
    public static final int camera = 0x7f070067;
    public static final int custom_btn_info = 0x7f07007b;
    public static final int et_custom_2020 = 0x7f070085;
    public static final int ic_launcher_background = 0x7f07008c;
    public static final int ic_launcher_foreground = 0x7f07008d;
    public static final int ico2_password = 0x7f070095;
    public static final int ico2_user = 0x7f070096;
    public static final int ico_add = 0x7f070097;
    public static final int ico_archive_black_24dp = 0x7f070098;
    public static final int ico_back = 0x7f070099;
    public static final int ico_backup = 0x7f07009a;
    public static final int ico_check = 0x7f07009b;
    public static final int ico_conffeti = 0x7f07009c;
    public static final int ico_logout_black = 0x7f07009d;
    public static final int ico_map = 0x7f07009e;
    public static final int ico_next = 0x7f07009f;
    public static final int ico_restore = 0x7f0700a0;
    public static final int ico_settings = 0x7f0700a1;
    public static final int ico_sync_black = 0x7f0700a2;
    public static final int icobig_404 = 0x7f0700a3;
    public static final int icobig_camera = 0x7f0700a4;
    public static final int icobig_check = 0x7f0700a5;
    public static final int icobig_comments = 0x7f0700a6;
    public static final int icobig_signature = 0x7f0700a7;
    public static final int icobig_update = 0x7f0700a8;
    public static final int launch_screen = 0x7f0700a9;
    public static final int logo_abpollo = 0x7f0700aa;
    public static final int logo_abpollo_microsmall = 0x7f0700ab;
    public static final int logo_kevsslsch2 = 0x7f0700ac;
    public static final int nodata = 0x7f0700ca;
  }

  public static final class font {
    private font() {}

    public static final int montserrat = 0x7f080000;
  }

  public static final class id {
    private id() {}

    public static final int bottomSheet = 0x7f090060;
    public static final int btnCamera = 0x7f090065;
    public static final int btnChangeConnection = 0x7f090066;
    public static final int btnCheckConnection = 0x7f090067;
    public static final int btnClean = 0x7f090068;
    public static final int btnExit = 0x7f090069;
    public static final int btnGoAboutActivity = 0x7f09006a;
    public static final int btnGoConfigurationServer = 0x7f09006b;
    public static final int btnLogin = 0x7f09006c;
    public static final int btnOk = 0x7f09006d;
    public static final int btnPiarUnpair = 0x7f09006e;
    public static final int btnRecovery = 0x7f09006f;
    public static final int btnSelectIPExterna = 0x7f090070;
    public static final int btnSelectIPLocal = 0x7f090071;
    public static final int btnSend = 0x7f090072;
    public static final int btnStart = 0x7f090073;
    public static final int btnUpdate = 0x7f090074;
    public static final int buttonAlarm = 0x7f090075;
    public static final int chkboxAllData = 0x7f09008b;
    public static final int divider = 0x7f0900bb;
    public static final int editTextTextPersonName = 0x7f0900cb;
    public static final int editTxtComments = 0x7f0900cc;
    public static final int editTxtConnectionDataBase = 0x7f0900cd;
    public static final int editTxtConnectionIPExterna = 0x7f0900ce;
    public static final int editTxtConnectionIPLocal = 0x7f0900cf;
    public static final int editTxtPIN = 0x7f0900d0;
    public static final int editTxtPassword = 0x7f0900d1;
    public static final int editTxtUser = 0x7f0900d2;
    public static final int fbtnMap = 0x7f0900e1;
    public static final int imageView5 = 0x7f090109;
    public static final int imgAvatar = 0x7f09010a;
    public static final int imgBackup = 0x7f09010b;
    public static final int imgBar = 0x7f09010c;
    public static final int imgIcoBack = 0x7f09010d;
    public static final int imgIcoNoData = 0x7f09010e;
    public static final int imgIcon = 0x7f09010f;
    public static final int imgLastSync = 0x7f090110;
    public static final int imgLogo = 0x7f090111;
    public static final int imgLogoKev = 0x7f090112;
    public static final int imgLogout = 0x7f090113;
    public static final int imgPhoto = 0x7f090114;
    public static final int imgRestore = 0x7f090115;
    public static final int imgZoom = 0x7f090116;
    public static final int layoutButtons = 0x7f090126;
    public static final int layoutButtonsSelect = 0x7f090127;
    public static final int layoutCreateBackup = 0x7f090128;
    public static final int layoutDetail = 0x7f090129;
    public static final int layoutHead = 0x7f09012a;
    public static final int layoutHour = 0x7f09012b;
    public static final int layoutLastSync = 0x7f09012c;
    public static final int layoutLogout = 0x7f09012d;
    public static final int layoutNoData = 0x7f09012e;
    public static final int layoutRetoreBackup = 0x7f09012f;
    public static final int layoutSended = 0x7f090130;
    public static final int layoutTools = 0x7f090131;
    public static final int map = 0x7f09013c;
    public static final int menu_add_photo = 0x7f090156;
    public static final int menu_option_about = 0x7f090157;
    public static final int menu_option_account = 0x7f090158;
    public static final int menu_option_settings = 0x7f090159;
    public static final int menu_option_system = 0x7f09015a;
    public static final int nav_option_change_connection = 0x7f09017d;
    public static final int progressBarLogin = 0x7f0901a5;
    public static final int recyclerPhotos = 0x7f0901ad;
    public static final int recyclerViewArticles = 0x7f0901ae;
    public static final int recyclerViewDetails = 0x7f0901af;
    public static final int recyclerViewFiles = 0x7f0901b0;
    public static final int recyclerViewRelations = 0x7f0901b1;
    public static final int signature_pad = 0x7f0901d7;
    public static final int spinnerReasons = 0x7f0901e3;
    public static final int swipeRefreshLayout = 0x7f0901fb;
    public static final int switchAutoLoadData = 0x7f0901fc;
    public static final int switchConnection = 0x7f0901fd;
    public static final int switchGeolocalizar = 0x7f0901fe;
    public static final int switchIPLocal = 0x7f0901ff;
    public static final int switchSupervisor = 0x7f090200;
    public static final int tableHeaders = 0x7f090202;
    public static final int textView = 0x7f09021c;
    public static final int textView2 = 0x7f09021d;
    public static final int textView6 = 0x7f09021e;
    public static final int textView7 = 0x7f09021f;
    public static final int timePicker = 0x7f09022a;
    public static final int txtBackup = 0x7f09023b;
    public static final int txtCantidad = 0x7f09023c;
    public static final int txtClave = 0x7f09023d;
    public static final int txtCliente = 0x7f09023e;
    public static final int txtDate = 0x7f09023f;
    public static final int txtDescripcion = 0x7f090240;
    public static final int txtDescripcionDomicilio = 0x7f090241;
    public static final int txtDevelopers = 0x7f090242;
    public static final int txtEmbarque = 0x7f090243;
    public static final int txtEstadoActual = 0x7f090244;
    public static final int txtFactura = 0x7f090245;
    public static final int txtFechaPromesaEntrega = 0x7f090246;
    public static final int txtFechaRecepción = 0x7f090247;
    public static final int txtFechaSalida = 0x7f090248;
    public static final int txtFolio = 0x7f090249;
    public static final int txtGoSettings = 0x7f09024a;
    public static final int txtIPCurrent = 0x7f09024b;
    public static final int txtInfoError = 0x7f09024c;
    public static final int txtInfoVersion = 0x7f09024d;
    public static final int txtLastSync = 0x7f09024e;
    public static final int txtLogout = 0x7f09024f;
    public static final int txtName = 0x7f090250;
    public static final int txtNameApp = 0x7f090251;
    public static final int txtNamePerson = 0x7f090252;
    public static final int txtNombreComercial = 0x7f090253;
    public static final int txtPedidos = 0x7f090254;
    public static final int txtRecibio = 0x7f090255;
    public static final int txtRestore = 0x7f090256;
    public static final int txtSize = 0x7f090257;
    public static final int txtSubtitle = 0x7f090258;
    public static final int txtSucursal = 0x7f090259;
    public static final int txtTipo = 0x7f09025a;
    public static final int txtTitle = 0x7f09025b;
    public static final int txtTitleConfigurations = 0x7f09025c;
    public static final int txtTitleConnection = 0x7f09025d;
    public static final int txtTitleIPExterna = 0x7f09025e;
    public static final int txtTitleIPLocal = 0x7f09025f;
    public static final int txtUnidad = 0x7f090260;
    public static final int txtVersion = 0x7f090261;
    public static final int txtVersionServer = 0x7f090262;
    public static final int txtViewInfo = 0x7f090263;
    public static final int txtViewName = 0x7f090264;
    public static final int txtViewPrinter = 0x7f090265;
    public static final int txtViewSubTitle = 0x7f090266;
    public static final int txtViewText = 0x7f090267;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_about = 0x7f0c001c;
    public static final int activity_account = 0x7f0c001d;
    public static final int activity_articles_detail = 0x7f0c001e;
    public static final int activity_change_connection = 0x7f0c001f;
    public static final int activity_comments = 0x7f0c0020;
    public static final int activity_configuration = 0x7f0c0021;
    public static final int activity_embark = 0x7f0c0022;
    public static final int activity_login = 0x7f0c0023;
    public static final int activity_main = 0x7f0c0024;
    public static final int activity_maps = 0x7f0c0025;
    public static final int activity_maps_route = 0x7f0c0026;
    public static final int activity_photos = 0x7f0c0027;
    public static final int activity_restore_dbbackup = 0x7f0c0028;
    public static final int activity_signature_pad = 0x7f0c0029;
    public static final int activity_update_app = 0x7f0c002a;
    public static final int bottom_sheet_no_server = 0x7f0c002c;
    public static final int bottom_sheet_pin_unblock = 0x7f0c002d;
    public static final int dialog_zoom_image = 0x7f0c003e;
    public static final int list_article = 0x7f0c003f;
    public static final int list_detail_embark = 0x7f0c0040;
    public static final int list_files = 0x7f0c0041;
    public static final int list_photo = 0x7f0c0042;
    public static final int list_relation = 0x7f0c0043;
  }

  public static final class menu {
    private menu() {}

    public static final int menu_change_connection = 0x7f0d0002;
    public static final int menu_login = 0x7f0d0003;
    public static final int menu_main = 0x7f0d0004;
    public static final int menu_photos = 0x7f0d0005;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher = 0x7f0e0000;
    public static final int ic_launcher_foreground = 0x7f0e0001;
    public static final int ic_launcher_round = 0x7f0e0002;
  }

  public static final class raw {
    private raw() {}

    public static final int correct = 0x7f100000;
    public static final int egg = 0x7f100001;
    public static final int incorrect = 0x7f100002;
  }

  public static final class string {
    private string() {}

    public static final int app_name = 0x7f11001d;
    public static final int google_maps_key = 0x7f110040;
    public static final int margin_map = 0x7f110054;
    public static final int text_date_future = 0x7f110094;
    public static final int text_date_future2 = 0x7f110095;
    public static final int text_date_hour = 0x7f110096;
    public static final int text_date_hour2 = 0x7f110097;
    public static final int text_date_lastmonth = 0x7f110098;
    public static final int text_date_lastmonth2 = 0x7f110099;
    public static final int text_date_lastweek = 0x7f11009a;
    public static final int text_date_lastweek2 = 0x7f11009b;
    public static final int text_date_lastyear = 0x7f11009c;
    public static final int text_date_lastyear2 = 0x7f11009d;
    public static final int text_date_minute = 0x7f11009e;
    public static final int text_date_minute2 = 0x7f11009f;
    public static final int text_date_rightnow = 0x7f1100a0;
    public static final int text_date_rightnow2 = 0x7f1100a1;
    public static final int text_date_xdays = 0x7f1100a2;
    public static final int text_date_xdays2 = 0x7f1100a3;
    public static final int text_date_xhours = 0x7f1100a4;
    public static final int text_date_xhours2 = 0x7f1100a5;
    public static final int text_date_xminutes = 0x7f1100a6;
    public static final int text_date_xminutes2 = 0x7f1100a7;
    public static final int text_date_xmonths = 0x7f1100a8;
    public static final int text_date_xmonths2 = 0x7f1100a9;
    public static final int text_date_xseconds = 0x7f1100aa;
    public static final int text_date_xseconds2 = 0x7f1100ab;
    public static final int text_date_xweeks = 0x7f1100ac;
    public static final int text_date_xweeks2 = 0x7f1100ad;
    public static final int text_date_xyears = 0x7f1100ae;
    public static final int text_date_xyears2 = 0x7f1100af;
    public static final int text_date_yesterday = 0x7f1100b0;
    public static final int text_date_yesterday2 = 0x7f1100b1;
  }

  public static final class style {
    private style() {}

    public static final int AppBottomSheetDialogTheme = 0x7f120008;
    public static final int AppModalStyle = 0x7f120009;
    public static final int AppTheme = 0x7f12000a;
    public static final int AppTheme_AppBarOverlay = 0x7f12000b;
    public static final int AppTheme_Launcher = 0x7f12000c;
    public static final int AppTheme_NoActionBar = 0x7f12000d;
    public static final int AppTheme_PopupOverlay = 0x7f12000e;
    public static final int BaseBottomSheetDialog = 0x7f120114;
    public static final int BottomSheet = 0x7f120115;
    public static final int BottomSheetDialogTheme = 0x7f120116;
    public static final int RobotoButtonStyle = 0x7f12013c;
    public static final int RobotoTextViewStyle = 0x7f12013d;
    public static final int Theme_RepartoABPollo = 0x7f120269;
  }

  public static final class xml {
    private xml() {}

    public static final int backup_rules = 0x7f140000;
    public static final int data_extraction_rules = 0x7f140001;
    public static final int file_list = 0x7f140002;
    public static final int file_path = 0x7f140003;
    public static final int network_security_config = 0x7f140004;
  }
}
