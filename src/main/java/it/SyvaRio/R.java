package it.SyvaRio;

public final class R {
    public static final class array {
        public static final int list_sounds=0x7f060000;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int home=0x7f020000;
        public static final int icon=0x7f020001;
        public static final int off=0x7f020002;
        public static final int on=0x7f020003;
        public static final int option=0x7f020004;
    }
    public static final class id {
        public static final int TextSpinner=0x7f08000a;
        public static final int adLayout=0x7f080006;
        public static final int button1=0x7f080005;
        public static final int button3=0x7f080002;
        public static final int buttonAttribution=0x7f08001b;
        public static final int chkNotimer=0x7f08000f;
        public static final int item1=0x7f08001d;
        public static final int linearLayout1=0x7f080007;
        public static final int linearLayout2=0x7f080008;
        public static final int linearLayout3=0x7f08001c;
        public static final int saveSettings=0x7f080017;
        public static final int spinnersound=0x7f080015;
        public static final int tableLayout1=0x7f080003;
        public static final int tableLayout2=0x7f080000;
        public static final int tableLayout3=0x7f08000b;
        public static final int tableLayout4=0x7f08000d;
        public static final int tableLayout5=0x7f080010;
        public static final int tableLayout7=0x7f080016;
        public static final int tableLayout8=0x7f080018;
        public static final int tableLayout9=0x7f080013;
        public static final int tableRow1=0x7f080009;
        public static final int tableRow2=0x7f080001;
        public static final int tableRow3=0x7f080004;
        public static final int tableRow4=0x7f08000e;
        public static final int tableRow5=0x7f080011;
        public static final int tableRow6=0x7f080019;
        public static final int tableRow7=0x7f080014;
        public static final int textTimer=0x7f08000c;
        public static final int textView1=0x7f080012;
        public static final int textView2=0x7f08001a;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int timer=0x7f030001;
    }
    public static final class menu {
        public static final int menu_option=0x7f070000;
    }
    public static final class raw {
        public static final int a1=0x7f040000;
        public static final int a10=0x7f040001;
        public static final int a11=0x7f040002;
        public static final int a12=0x7f040003;
        public static final int a13=0x7f040004;
        public static final int a14=0x7f040005;
        public static final int a15=0x7f040006;
        public static final int a16=0x7f040007;
        public static final int a17=0x7f040008;
        public static final int a18=0x7f040009;
        public static final int a19=0x7f04000a;
        public static final int a2=0x7f04000b;
        public static final int a20=0x7f04000c;
        public static final int a21=0x7f04000d;
        public static final int a3=0x7f04000e;
        public static final int a4=0x7f04000f;
        public static final int a5=0x7f040010;
        public static final int a6=0x7f040011;
        public static final int a7=0x7f040012;
        public static final int a8=0x7f040013;
        public static final int a9=0x7f040014;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int attribution=0x7f050007;
        public static final int choosesound=0x7f050005;
        public static final int license=0x7f050006;
        public static final int outdoors=0x7f050003;
        public static final int savesetting=0x7f050004;
        public static final int setTimer=0x7f050001;
        public static final int timeroff=0x7f050002;
    }
}
