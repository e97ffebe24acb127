package ru.obnelia.listcalc;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
    }
    public static final class id {
        public static final int b0=0x7f070012;
        public static final int b1=0x7f07000d;
        public static final int b2=0x7f07000e;
        public static final int b3=0x7f07000f;
        public static final int b4=0x7f070009;
        public static final int b5=0x7f07000a;
        public static final int b6=0x7f07000b;
        public static final int b7=0x7f070005;
        public static final int b8=0x7f070006;
        public static final int b9=0x7f070007;
        public static final int bClear=0x7f070011;
        public static final int bDiv=0x7f070008;
        public static final int bDot=0x7f070013;
        public static final int bMinus=0x7f070010;
        public static final int bMult=0x7f07000c;
        public static final int bPlus=0x7f070014;
        public static final int controls=0x7f070001;
        public static final int listOperations=0x7f070000;
        public static final int menu_clear=0x7f070018;
        public static final int textNumber=0x7f070004;
        public static final int textOperation=0x7f070003;
        public static final int textResult=0x7f070002;
        public static final int text_comment=0x7f070017;
        public static final int text_operator=0x7f070015;
        public static final int text_value=0x7f070016;
    }
    public static final class layout {
        public static final int calc=0x7f030000;
        public static final int list_item=0x7f030001;
    }
    public static final class menu {
        public static final int activity_calc=0x7f060000;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int clear=0x7f040003;
        public static final int comment=0x7f040001;
        public static final int delete_op=0x7f040002;
        public static final int ok=0x7f040005;
        public static final int сancel=0x7f040004;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f050000;
        public static final int AppTheme=0x7f050001;
    }
}
