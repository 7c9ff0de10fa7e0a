package com.km.musiq;

public final class R {
    private R() {
    }

    public static final class xml {
        public static final int provider_paths = 2132017152;

        private xml() {
        }
    }

    public static final class style {
        public static final int AppModalStyle = 2131886091;
        public static final int AppTheme = 2131886092;
        public static final int Blue = 2131886370;
        public static final int BottomSheetDialogStyle = 2131886371;
        public static final int CurvedAlertDialog = 2131886375;
        public static final int Dialog_Rounded = 2131886376;
        public static final int Green = 2131886377;
        public static final int Pink = 2131886398;
        public static final int Red = 2131886413;
        public static final int SpinnerThemeLight = 2131886493;
        public static final int White = 2131886833;

        private style() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820572;

        private string() {
        }
    }

    public static final class raw {
        public static final int animation1 = 2131755008;
        public static final int animation2 = 2131755009;
        public static final int animation4 = 2131755010;
        public static final int animation5 = 2131755011;
        public static final int animation6 = 2131755012;

        private raw() {
        }
    }

    public static final class menu {
        public static final int menu_items = 2131623936;

        private menu() {
        }
    }

    public static final class layout {
        public static final int activity_albumdetails = 2131492892;
        public static final int activity_albums = 2131492893;
        public static final int activity_audiotageditor = 2131492894;
        public static final int activity_authkms = 2131492895;
        public static final int activity_authsplash = 2131492896;
        public static final int activity_refreshsongs = 2131492897;
        public static final int activity_songdetails = 2131492898;
        public static final int row_albums = 2131492974;
        public static final int row_songs = 2131492975;

        private layout() {
        }
    }

    public static final class id {
        public static final int albumartist = 2131296324;
        public static final int allsongs = 2131296328;
        public static final int back = 2131296340;
        public static final int details = 2131296390;
        public static final int dream = 2131296404;
        public static final int gridview = 2131296444;
        public static final int grow = 2131296447;
        public static final int img = 2131296461;
        public static final int imgcv = 2131296462;
        public static final int kmlabs = 2131296471;
        public static final int l1 = 2131296472;
        public static final int l2 = 2131296473;
        public static final int l3 = 2131296474;
        public static final int menu = 2131296511;
        public static final int nav_1 = 2131296546;
        public static final int nav_2 = 2131296547;
        public static final int nav_3 = 2131296548;
        public static final int nav_4 = 2131296549;
        public static final int nav_5 = 2131296550;
        public static final int nav_6 = 2131296551;
        public static final int nav_7 = 2131296552;
        public static final int nav_8 = 2131296553;
        public static final int nav_9 = 2131296554;
        public static final int next = 2131296563;
        public static final int play = 2131296600;
        public static final int playall = 2131296601;
        public static final int previous = 2131296605;
        public static final int refresh = 2131296611;
        public static final int repeat = 2131296612;
        public static final int shuffle = 2131296650;
        public static final int songartist = 2131296659;
        public static final int songduration = 2131296660;
        public static final int songname = 2131296661;
        public static final int time1 = 2131296714;
        public static final int time2 = 2131296715;
        public static final int title = 2131296716;
        public static final int together = 2131296719;
        public static final int txt = 2131296735;
        public static final int waveform = 2131296748;

        private id() {
        }
    }

    public static final class font {
        public static final int font = 2131230720;
        public static final int font7 = 2131230721;
        public static final int fontbold = 2131230722;

        private font() {
        }
    }

    public static final class drawable {
        public static final int border_shadow_bottom = 2131165305;
        public static final int border_shadow_top = 2131165306;
        public static final int circle = 2131165315;
        public static final int circle_dashed = 2131165316;
        public static final int circle_gradient = 2131165317;
        public static final int circle_stroke = 2131165318;
        public static final int curve_00 = 2131165319;
        public static final int curve_05 = 2131165320;
        public static final int curve_07 = 2131165321;
        public static final int curve_10 = 2131165322;
        public static final int curve_10_bottom = 2131165323;
        public static final int curve_10_left = 2131165324;
        public static final int curve_10_right = 2131165325;
        public static final int curve_10_top = 2131165326;
        public static final int curve_15 = 2131165327;
        public static final int curve_20 = 2131165328;
        public static final int curve_20_top = 2131165329;
        public static final int curve_25 = 2131165330;
        public static final int curve_30 = 2131165331;
        public static final int dot_active = 2131165337;
        public static final int dot_inactive = 2131165338;
        public static final int gradient_coloraccent_0 = 2131165339;
        public static final int gradient_coloraccent_10 = 2131165340;
        public static final int ic_addplaylist = 2131165341;
        public static final int ic_album = 2131165342;
        public static final int ic_back = 2131165344;
        public static final int ic_forward = 2131165353;
        public static final int ic_heart = 2131165354;
        public static final int ic_launcher = 2131165356;
        public static final int ic_launcher_round = 2131165357;
        public static final int ic_menu = 2131165361;
        public static final int ic_next = 2131165366;
        public static final int ic_pause = 2131165367;
        public static final int ic_play = 2131165368;
        public static final int ic_playlist = 2131165369;
        public static final int ic_previous = 2131165370;
        public static final int ic_refresh = 2131165371;
        public static final int ic_repeat = 2131165372;
        public static final int ic_rewind = 2131165373;
        public static final int ic_settings = 2131165375;
        public static final int ic_shop = 2131165376;
        public static final int ic_shuffle = 2131165377;
        public static final int ic_star = 2131165378;
        public static final int ic_user = 2131165379;
        public static final int squircle_curved = 2131165453;
        public static final int stroke_00 = 2131165454;
        public static final int stroke_00_blue = 2131165455;
        public static final int stroke_05 = 2131165456;
        public static final int stroke_10 = 2131165457;

        private drawable() {
        }
    }

    public static final class color {
        public static final int AliceBlue = 2131034112;
        public static final int AntiqueWhite = 2131034113;
        public static final int Aqua = 2131034114;
        public static final int Aquamarine = 2131034115;
        public static final int Azure = 2131034116;
        public static final int Beige = 2131034117;
        public static final int Bisque = 2131034118;
        public static final int Black = 2131034119;
        public static final int BlanchedAlmond = 2131034120;
        public static final int Blue = 2131034121;
        public static final int BlueViolet = 2131034122;
        public static final int Brown = 2131034123;
        public static final int BurlyWood = 2131034124;
        public static final int CadetBlue = 2131034125;
        public static final int Chartreuse = 2131034126;
        public static final int Chocolate = 2131034127;
        public static final int Coral = 2131034128;
        public static final int CornflowerBlue = 2131034129;
        public static final int Cornsilk = 2131034130;
        public static final int Crimson = 2131034131;
        public static final int Cyan = 2131034132;
        public static final int DarkBlue = 2131034133;
        public static final int DarkCyan = 2131034134;
        public static final int DarkGoldenrod = 2131034135;
        public static final int DarkGray = 2131034136;
        public static final int DarkGreen = 2131034137;
        public static final int DarkKhaki = 2131034138;
        public static final int DarkMagenta = 2131034139;
        public static final int DarkOliveGreen = 2131034140;
        public static final int DarkOrange = 2131034141;
        public static final int DarkOrchid = 2131034142;
        public static final int DarkRed = 2131034143;
        public static final int DarkSalmon = 2131034144;
        public static final int DarkSeaGreen = 2131034145;
        public static final int DarkSlateBlue = 2131034146;
        public static final int DarkSlateGray = 2131034147;
        public static final int DarkTurquoise = 2131034148;
        public static final int DarkViolet = 2131034149;
        public static final int DeepPink = 2131034150;
        public static final int DeepSkyBlue = 2131034151;
        public static final int DimGray = 2131034152;
        public static final int DodgerBlue = 2131034153;
        public static final int FireBrick = 2131034154;
        public static final int FloralWhite = 2131034155;
        public static final int ForestGreen = 2131034156;
        public static final int Fuchsia = 2131034157;
        public static final int Gainsboro = 2131034158;
        public static final int GainsboroLight = 2131034159;
        public static final int GhostWhite = 2131034160;
        public static final int Gold = 2131034161;
        public static final int Goldenrod = 2131034162;
        public static final int Gray = 2131034163;
        public static final int GrayLight = 2131034164;
        public static final int Green = 2131034165;
        public static final int GreenYellow = 2131034166;
        public static final int Honeydew = 2131034167;
        public static final int HotPink = 2131034168;
        public static final int IndianRed = 2131034169;
        public static final int Indigo = 2131034170;
        public static final int Ivory = 2131034171;
        public static final int Khaki = 2131034172;
        public static final int Lavender = 2131034173;
        public static final int LavenderBlush = 2131034174;
        public static final int LawnGreen = 2131034175;
        public static final int LemonChiffon = 2131034176;
        public static final int LightBlue = 2131034177;
        public static final int LightCoral = 2131034178;
        public static final int LightCyan = 2131034179;
        public static final int LightGoldenrodYellow = 2131034180;
        public static final int LightGreen = 2131034181;
        public static final int LightGrey = 2131034182;
        public static final int LightPink = 2131034183;
        public static final int LightSalmon = 2131034184;
        public static final int LightSeaGreen = 2131034185;
        public static final int LightSkyBlue = 2131034186;
        public static final int LightSlateGray = 2131034187;
        public static final int LightSteelBlue = 2131034188;
        public static final int LightYellow = 2131034189;
        public static final int Lime = 2131034190;
        public static final int LimeGreen = 2131034191;
        public static final int Linen = 2131034192;
        public static final int Maroon = 2131034193;
        public static final int MediumAquamarine = 2131034194;
        public static final int MediumBlue = 2131034195;
        public static final int MediumOrchid = 2131034196;
        public static final int MediumPurple = 2131034197;
        public static final int MediumSeaGreen = 2131034198;
        public static final int MediumSlateBlue = 2131034199;
        public static final int MediumSpringGreen = 2131034200;
        public static final int MediumTurquoise = 2131034201;
        public static final int MediumVioletRed = 2131034202;
        public static final int MidnightBlue = 2131034203;
        public static final int MintCream = 2131034204;
        public static final int MistyRose = 2131034205;
        public static final int Moccasin = 2131034206;
        public static final int NavajoWhite = 2131034207;
        public static final int Navy = 2131034208;
        public static final int OldLace = 2131034209;
        public static final int Olive = 2131034210;
        public static final int OliveDrab = 2131034211;
        public static final int Orange = 2131034212;
        public static final int OrangeRed = 2131034213;
        public static final int Orchid = 2131034214;
        public static final int PaleGoldenrod = 2131034215;
        public static final int PaleGreen = 2131034216;
        public static final int PaleTurquoise = 2131034217;
        public static final int PaleVioletRed = 2131034218;
        public static final int PapayaWhip = 2131034219;
        public static final int PeachPuff = 2131034220;
        public static final int Peru = 2131034221;
        public static final int Pink = 2131034222;
        public static final int Plum = 2131034223;
        public static final int PowderBlue = 2131034224;
        public static final int Purple = 2131034225;
        public static final int Red = 2131034226;
        public static final int RosyBrown = 2131034227;
        public static final int RoyalBlue = 2131034228;
        public static final int SaddleBrown = 2131034229;
        public static final int Salmon = 2131034230;
        public static final int SandyBrown = 2131034231;
        public static final int SeaGreen = 2131034232;
        public static final int Seashell = 2131034233;
        public static final int Sienna = 2131034234;
        public static final int Silver = 2131034235;
        public static final int SkyBlue = 2131034236;
        public static final int SlateBlue = 2131034237;
        public static final int SlateGray = 2131034238;
        public static final int Snow = 2131034239;
        public static final int SpringGreen = 2131034240;
        public static final int SteelBlue = 2131034241;
        public static final int Tan = 2131034242;
        public static final int Teal = 2131034243;
        public static final int Thistle = 2131034244;
        public static final int Turquoise = 2131034245;
        public static final int Violet = 2131034246;
        public static final int Wheat = 2131034247;
        public static final int White = 2131034248;
        public static final int WhiteSmoke = 2131034249;
        public static final int Yellow = 2131034250;
        public static final int YellowGreen = 2131034251;
        public static final int amber_100 = 2131034279;
        public static final int amber_200 = 2131034280;
        public static final int amber_300 = 2131034281;
        public static final int amber_400 = 2131034282;
        public static final int amber_50 = 2131034283;
        public static final int amber_500 = 2131034284;
        public static final int amber_600 = 2131034285;
        public static final int amber_700 = 2131034286;
        public static final int amber_800 = 2131034287;
        public static final int amber_900 = 2131034288;
        public static final int amber_A100 = 2131034289;
        public static final int amber_A200 = 2131034290;
        public static final int amber_A400 = 2131034291;
        public static final int amber_A700 = 2131034292;
        public static final int black = 2131034299;
        public static final int blue_100 = 2131034300;
        public static final int blue_200 = 2131034301;
        public static final int blue_300 = 2131034302;
        public static final int blue_400 = 2131034303;
        public static final int blue_50 = 2131034304;
        public static final int blue_500 = 2131034305;
        public static final int blue_600 = 2131034306;
        public static final int blue_700 = 2131034307;
        public static final int blue_800 = 2131034308;
        public static final int blue_900 = 2131034309;
        public static final int blue_A100 = 2131034310;
        public static final int blue_A200 = 2131034311;
        public static final int blue_A400 = 2131034312;
        public static final int blue_A700 = 2131034313;
        public static final int blue_grey_100 = 2131034314;
        public static final int blue_grey_200 = 2131034315;
        public static final int blue_grey_300 = 2131034316;
        public static final int blue_grey_400 = 2131034317;
        public static final int blue_grey_50 = 2131034318;
        public static final int blue_grey_500 = 2131034319;
        public static final int blue_grey_600 = 2131034320;
        public static final int blue_grey_700 = 2131034321;
        public static final int blue_grey_800 = 2131034322;
        public static final int blue_grey_800_overlay = 2131034323;
        public static final int blue_grey_900 = 2131034324;
        public static final int brown_100 = 2131034331;
        public static final int brown_200 = 2131034332;
        public static final int brown_300 = 2131034333;
        public static final int brown_400 = 2131034334;
        public static final int brown_50 = 2131034335;
        public static final int brown_500 = 2131034336;
        public static final int brown_600 = 2131034337;
        public static final int brown_700 = 2131034338;
        public static final int brown_800 = 2131034339;
        public static final int brown_900 = 2131034340;
        public static final int colorAccent = 2131034349;
        public static final int colorPrimary = 2131034350;
        public static final int cyan_100 = 2131034351;
        public static final int cyan_200 = 2131034352;
        public static final int cyan_300 = 2131034353;
        public static final int cyan_400 = 2131034354;
        public static final int cyan_50 = 2131034355;
        public static final int cyan_500 = 2131034356;
        public static final int cyan_600 = 2131034357;
        public static final int cyan_700 = 2131034358;
        public static final int cyan_800 = 2131034359;
        public static final int cyan_800_overlay = 2131034360;
        public static final int cyan_900 = 2131034361;
        public static final int cyan_A100 = 2131034362;
        public static final int cyan_A200 = 2131034363;
        public static final int cyan_A400 = 2131034364;
        public static final int cyan_A700 = 2131034365;
        public static final int deep_orange_100 = 2131034366;
        public static final int deep_orange_200 = 2131034367;
        public static final int deep_orange_300 = 2131034368;
        public static final int deep_orange_400 = 2131034369;
        public static final int deep_orange_50 = 2131034370;
        public static final int deep_orange_500 = 2131034371;
        public static final int deep_orange_600 = 2131034372;
        public static final int deep_orange_700 = 2131034373;
        public static final int deep_orange_800 = 2131034374;
        public static final int deep_orange_900 = 2131034375;
        public static final int deep_orange_A100 = 2131034376;
        public static final int deep_orange_A200 = 2131034377;
        public static final int deep_orange_A400 = 2131034378;
        public static final int deep_orange_A700 = 2131034379;
        public static final int deep_purple_100 = 2131034380;
        public static final int deep_purple_200 = 2131034381;
        public static final int deep_purple_300 = 2131034382;
        public static final int deep_purple_400 = 2131034383;
        public static final int deep_purple_50 = 2131034384;
        public static final int deep_purple_500 = 2131034385;
        public static final int deep_purple_600 = 2131034386;
        public static final int deep_purple_700 = 2131034387;
        public static final int deep_purple_800 = 2131034388;
        public static final int deep_purple_900 = 2131034389;
        public static final int deep_purple_A100 = 2131034390;
        public static final int deep_purple_A200 = 2131034391;
        public static final int deep_purple_A400 = 2131034392;
        public static final int deep_purple_A700 = 2131034393;
        public static final int glass40 = 2131034440;
        public static final int gray = 2131034441;
        public static final int green_100 = 2131034442;
        public static final int green_200 = 2131034443;
        public static final int green_300 = 2131034444;
        public static final int green_400 = 2131034445;
        public static final int green_50 = 2131034446;
        public static final int green_500 = 2131034447;
        public static final int green_600 = 2131034448;
        public static final int green_700 = 2131034449;
        public static final int green_800 = 2131034450;
        public static final int green_900 = 2131034451;
        public static final int green_A100 = 2131034452;
        public static final int green_A200 = 2131034453;
        public static final int green_A400 = 2131034454;
        public static final int green_A700 = 2131034455;
        public static final int grey_10 = 2131034456;
        public static final int grey_100 = 2131034457;
        public static final int grey_1000 = 2131034458;
        public static final int grey_100_ = 2131034459;
        public static final int grey_20 = 2131034460;
        public static final int grey_200 = 2131034461;
        public static final int grey_3 = 2131034462;
        public static final int grey_300 = 2131034463;
        public static final int grey_40 = 2131034464;
        public static final int grey_400 = 2131034465;
        public static final int grey_5 = 2131034466;
        public static final int grey_50 = 2131034467;
        public static final int grey_500 = 2131034468;
        public static final int grey_60 = 2131034469;
        public static final int grey_600 = 2131034470;
        public static final int grey_700 = 2131034471;
        public static final int grey_80 = 2131034472;
        public static final int grey_800 = 2131034473;
        public static final int grey_90 = 2131034474;
        public static final int grey_900 = 2131034475;
        public static final int grey_95 = 2131034476;
        public static final int indigo_100 = 2131034479;
        public static final int indigo_200 = 2131034480;
        public static final int indigo_300 = 2131034481;
        public static final int indigo_400 = 2131034482;
        public static final int indigo_50 = 2131034483;
        public static final int indigo_500 = 2131034484;
        public static final int indigo_600 = 2131034485;
        public static final int indigo_700 = 2131034486;
        public static final int indigo_800 = 2131034487;
        public static final int indigo_800_overlay = 2131034488;
        public static final int indigo_900 = 2131034489;
        public static final int indigo_A100 = 2131034490;
        public static final int indigo_A200 = 2131034491;
        public static final int indigo_A400 = 2131034492;
        public static final int indigo_A700 = 2131034493;
        public static final int light_blue_100 = 2131034494;
        public static final int light_blue_200 = 2131034495;
        public static final int light_blue_300 = 2131034496;
        public static final int light_blue_400 = 2131034497;
        public static final int light_blue_50 = 2131034498;
        public static final int light_blue_500 = 2131034499;
        public static final int light_blue_600 = 2131034500;
        public static final int light_blue_700 = 2131034501;
        public static final int light_blue_800 = 2131034502;
        public static final int light_blue_900 = 2131034503;
        public static final int light_blue_A100 = 2131034504;
        public static final int light_blue_A200 = 2131034505;
        public static final int light_blue_A400 = 2131034506;
        public static final int light_blue_A700 = 2131034507;
        public static final int light_green_100 = 2131034508;
        public static final int light_green_200 = 2131034509;
        public static final int light_green_300 = 2131034510;
        public static final int light_green_400 = 2131034511;
        public static final int light_green_50 = 2131034512;
        public static final int light_green_500 = 2131034513;
        public static final int light_green_600 = 2131034514;
        public static final int light_green_700 = 2131034515;
        public static final int light_green_800 = 2131034516;
        public static final int light_green_900 = 2131034517;
        public static final int light_green_A100 = 2131034518;
        public static final int light_green_A200 = 2131034519;
        public static final int light_green_A400 = 2131034520;
        public static final int light_green_A700 = 2131034521;
        public static final int lime_100 = 2131034522;
        public static final int lime_200 = 2131034523;
        public static final int lime_300 = 2131034524;
        public static final int lime_400 = 2131034525;
        public static final int lime_50 = 2131034526;
        public static final int lime_500 = 2131034527;
        public static final int lime_600 = 2131034528;
        public static final int lime_700 = 2131034529;
        public static final int lime_800 = 2131034530;
        public static final int lime_900 = 2131034531;
        public static final int lime_A100 = 2131034532;
        public static final int lime_A200 = 2131034533;
        public static final int lime_A400 = 2131034534;
        public static final int lime_A700 = 2131034535;
        public static final int neo = 2131035190;
        public static final int orange_100 = 2131035193;
        public static final int orange_200 = 2131035194;
        public static final int orange_300 = 2131035195;
        public static final int orange_400 = 2131035196;
        public static final int orange_50 = 2131035197;
        public static final int orange_500 = 2131035198;
        public static final int orange_600 = 2131035199;
        public static final int orange_700 = 2131035200;
        public static final int orange_800 = 2131035201;
        public static final int orange_900 = 2131035202;
        public static final int orange_A100 = 2131035203;
        public static final int orange_A200 = 2131035204;
        public static final int orange_A400 = 2131035205;
        public static final int orange_A700 = 2131035206;
        public static final int overlay_dark_10 = 2131035207;
        public static final int overlay_dark_20 = 2131035208;
        public static final int overlay_dark_30 = 2131035209;
        public static final int overlay_dark_40 = 2131035210;
        public static final int overlay_dark_50 = 2131035211;
        public static final int overlay_dark_60 = 2131035212;
        public static final int overlay_dark_70 = 2131035213;
        public static final int overlay_dark_80 = 2131035214;
        public static final int overlay_dark_90 = 2131035215;
        public static final int overlay_light_10 = 2131035216;
        public static final int overlay_light_20 = 2131035217;
        public static final int overlay_light_30 = 2131035218;
        public static final int overlay_light_40 = 2131035219;
        public static final int overlay_light_50 = 2131035220;
        public static final int overlay_light_60 = 2131035221;
        public static final int overlay_light_70 = 2131035222;
        public static final int overlay_light_80 = 2131035223;
        public static final int overlay_light_90 = 2131035224;
        public static final int pink_100 = 2131035225;
        public static final int pink_200 = 2131035226;
        public static final int pink_300 = 2131035227;
        public static final int pink_400 = 2131035228;
        public static final int pink_50 = 2131035229;
        public static final int pink_500 = 2131035230;
        public static final int pink_600 = 2131035231;
        public static final int pink_700 = 2131035232;
        public static final int pink_800 = 2131035233;
        public static final int pink_900 = 2131035234;
        public static final int pink_A100 = 2131035235;
        public static final int pink_A200 = 2131035236;
        public static final int pink_A400 = 2131035237;
        public static final int pink_A700 = 2131035238;
        public static final int purple_100 = 2131035247;
        public static final int purple_200 = 2131035248;
        public static final int purple_300 = 2131035249;
        public static final int purple_400 = 2131035250;
        public static final int purple_50 = 2131035251;
        public static final int purple_500 = 2131035252;
        public static final int purple_600 = 2131035253;
        public static final int purple_700 = 2131035254;
        public static final int purple_800 = 2131035255;
        public static final int purple_900 = 2131035256;
        public static final int purple_A100 = 2131035257;
        public static final int purple_A200 = 2131035258;
        public static final int purple_A400 = 2131035259;
        public static final int purple_A700 = 2131035260;
        public static final int red_100 = 2131035261;
        public static final int red_200 = 2131035262;
        public static final int red_300 = 2131035263;
        public static final int red_400 = 2131035264;
        public static final int red_50 = 2131035265;
        public static final int red_500 = 2131035266;
        public static final int red_600 = 2131035267;
        public static final int red_700 = 2131035268;
        public static final int red_800 = 2131035269;
        public static final int red_900 = 2131035270;
        public static final int red_A100 = 2131035271;
        public static final int red_A200 = 2131035272;
        public static final int red_A400 = 2131035273;
        public static final int red_A700 = 2131035274;
        public static final int teal_100 = 2131035287;
        public static final int teal_200 = 2131035288;
        public static final int teal_300 = 2131035289;
        public static final int teal_400 = 2131035290;
        public static final int teal_50 = 2131035291;
        public static final int teal_500 = 2131035292;
        public static final int teal_600 = 2131035293;
        public static final int teal_700 = 2131035294;
        public static final int teal_800 = 2131035295;
        public static final int teal_900 = 2131035296;
        public static final int teal_A100 = 2131035297;
        public static final int teal_A200 = 2131035298;
        public static final int teal_A400 = 2131035299;
        public static final int teal_A700 = 2131035300;
        public static final int transparent = 2131035303;
        public static final int white = 2131035304;
        public static final int yellow_100 = 2131035305;
        public static final int yellow_200 = 2131035306;
        public static final int yellow_300 = 2131035307;
        public static final int yellow_400 = 2131035308;
        public static final int yellow_50 = 2131035309;
        public static final int yellow_500 = 2131035310;
        public static final int yellow_600 = 2131035311;
        public static final int yellow_700 = 2131035312;
        public static final int yellow_800 = 2131035313;
        public static final int yellow_900 = 2131035314;
        public static final int yellow_A100 = 2131035315;
        public static final int yellow_A200 = 2131035316;
        public static final int yellow_A400 = 2131035317;
        public static final int yellow_A700 = 2131035318;

        private color() {
        }
    }

    public static final class anim {
        public static final int cycle = 2130771994;
        public static final int fadein = 2130772003;
        public static final int fadeout = 2130772004;
        public static final int left_enter = 2130772008;
        public static final int left_out = 2130772009;
        public static final int right_enter = 2130772025;
        public static final int right_out = 2130772026;
        public static final int scale = 2130772027;
        public static final int shake = 2130772028;
        public static final int slide_from_left = 2130772033;
        public static final int slide_from_right = 2130772034;
        public static final int slide_in_down = 2130772035;
        public static final int slide_in_left = 2130772036;
        public static final int slide_in_right = 2130772037;
        public static final int slide_in_up = 2130772038;
        public static final int slide_out_down = 2130772041;
        public static final int slide_out_left = 2130772042;
        public static final int slide_out_right = 2130772043;
        public static final int slide_out_up = 2130772044;
        public static final int slide_to_left = 2130772045;
        public static final int slide_to_right = 2130772046;

        private anim() {
        }
    }
}
