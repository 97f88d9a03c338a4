package com.mellefen.explorestl;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int clearselect=0x7f040002;
        public static final int favselect=0x7f040003;
        public static final int grey=0x7f040001;
        public static final int lightyellow=0x7f040000;
        public static final int listbackground=0x7f040004;
    }
    public static final class drawable {
        public static final int all=0x7f020000;
        public static final int around=0x7f020001;
        public static final int arrow=0x7f020002;
        public static final int backgound=0x7f020003;
        public static final int clear=0x7f020004;
        public static final int clearr=0x7f020005;
        public static final int eat=0x7f020006;
        public static final int events=0x7f020007;
        public static final int expicon=0x7f020008;
        public static final int favbtn=0x7f020009;
        public static final int favbtnr=0x7f02000a;
        public static final int icon=0x7f02000b;
        public static final int listback=0x7f02000c;
        public static final int listback2=0x7f02000d;
        public static final int listbackf=0x7f02000e;
        public static final int mapbtn=0x7f02000f;
        public static final int midbar=0x7f020010;
        public static final int placeholder=0x7f020011;
        public static final int search=0x7f020012;
        public static final int see=0x7f020013;
        public static final int share=0x7f020014;
        public static final int shop=0x7f020015;
        public static final int splash=0x7f020016;
        public static final int star=0x7f020017;
        public static final int starb=0x7f020018;
        public static final int stay=0x7f020019;
        public static final int titlebck=0x7f02001a;
        public static final int topbck=0x7f02001b;
    }
    public static final class id {
        public static final int Button01=0x7f080022;
        public static final int EditText01=0x7f080021;
        public static final int ImageView01=0x7f08001e;
        public static final int ImageView03=0x7f08001f;
        public static final int LinearLayout01=0x7f080000;
        public static final int LinearLayout02=0x7f080028;
        public static final int ListViewOptions=0x7f08001b;
        public static final int RelativeLayout01=0x7f080008;
        public static final int Result=0x7f080007;
        public static final int ScrollView01=0x7f080023;
        public static final int ScrollViewMain=0x7f080006;
        public static final int TextView01=0x7f080003;
        public static final int TextView02=0x7f080019;
        public static final int TextView03=0x7f08001a;
        public static final int URLR=0x7f080015;
        public static final int address=0x7f08000d;
        public static final int bottomtext=0x7f080027;
        public static final int choose=0x7f08002a;
        public static final int city=0x7f08000e;
        public static final int clear=0x7f08002f;
        public static final int descrLabel=0x7f080016;
        public static final int description=0x7f080017;
        public static final int distance=0x7f08000a;
        public static final int email=0x7f080014;
        public static final int emailus=0x7f08002e;
        public static final int explanation=0x7f08002c;
        public static final int favbtn=0x7f08000b;
        public static final int favorites=0x7f080031;
        public static final int fetchRss=0x7f080002;
        public static final int help=0x7f080033;
        public static final int history=0x7f080032;
        public static final int icon=0x7f080009;
        public static final int location=0x7f08000c;
        public static final int noresult=0x7f080005;
        public static final int optionIcon=0x7f08001c;
        public static final int optionLabel=0x7f08001d;
        public static final int out_text=0x7f080024;
        public static final int phone=0x7f080010;
        public static final int phoneR=0x7f080011;
        public static final int rowfull=0x7f080025;
        public static final int rssListView=0x7f080004;
        public static final int rssURL=0x7f080001;
        public static final int share=0x7f08002d;
        public static final int shareImage=0x7f080029;
        public static final int showmap=0x7f080018;
        public static final int storedListView=0x7f080030;
        public static final int take=0x7f08002b;
        public static final int titleTvRight=0x7f080020;
        public static final int tollR=0x7f080012;
        public static final int tollfree=0x7f08000f;
        public static final int toptext=0x7f080026;
        public static final int url=0x7f080013;
    }
    public static final class layout {
        public static final int browse=0x7f030000;
        public static final int displayer=0x7f030001;
        public static final int help=0x7f030002;
        public static final int list_item=0x7f030003;
        public static final int main=0x7f030004;
        public static final int menuoptions=0x7f030005;
        public static final int mytitle=0x7f030006;
        public static final int other=0x7f030007;
        public static final int row=0x7f030008;
        public static final int share=0x7f030009;
        public static final int splash=0x7f03000a;
        public static final int stored=0x7f03000b;
        public static final int tabs=0x7f03000c;
    }
    public static final class menu {
        public static final int cvc_menu=0x7f070000;
    }
    public static final class string {
        public static final int app_name=0x7f060001;
        public static final int description=0x7f060006;
        public static final int favorites=0x7f060002;
        public static final int hello=0x7f060000;
        public static final int help=0x7f060005;
        public static final int history=0x7f060003;
        public static final int search=0x7f060004;
    }
    public static final class style {
        public static final int CustomTheme=0x7f050001;
        public static final int CustomWindowTitleBackground=0x7f050000;
    }
}
