package com.hpplay.happyplay.aw;

/**
 * Every field in this class is a static final int with a constant initializer, so Java inlines the
 * value into each class that reads it. If a value changes, every user must be recompiled, or it
 * keeps the old number.
 */
public final class ResourceIds {

    /**
     * 尺寸
     */
    public static final class Dimen {

        /**
         * Names are sorted as text, not as numbers, so px_qp_72 sits between px_qp_719 and
         * px_qp_720, and px_qp_8 sits between px_qp_799 and px_qp_80. Each value is one more than
         * the one above it, so the order of names decides the numbers.
         */
        public static final int px_qp_716 = 2131232408;
        public static final int px_qp_717 = 2131232409;
        public static final int px_qp_718 = 2131232410;
        public static final int px_qp_719 = 2131232411;
        /**
         * This two-digit entry breaks the numeric order on purpose. Moving it to sit beside
         * px_qp_71 would leave the values out of step with the name order used everywhere else in
         * this block.
         */
        public static final int px_qp_72 = 2131232412;
        public static final int px_qp_720 = 2131232413;
        public static final int px_qp_721 = 2131232414;
        public static final int px_qp_722 = 2131232415;
        public static final int px_qp_723 = 2131232416;
        public static final int px_qp_724 = 2131232417;
        public static final int px_qp_725 = 2131232418;
        public static final int px_qp_726 = 2131232419;
        public static final int px_qp_727 = 2131232420;
        public static final int px_qp_728 = 2131232421;
        public static final int px_qp_729 = 2131232422;
        public static final int px_qp_73 = 2131232423;
        public static final int px_qp_730 = 2131232424;
        public static final int px_qp_731 = 2131232425;
        public static final int px_qp_732 = 2131232426;
        public static final int px_qp_733 = 2131232427;
        public static final int px_qp_734 = 2131232428;
        public static final int px_qp_735 = 2131232429;
        public static final int px_qp_736 = 2131232430;
        public static final int px_qp_737 = 2131232431;
        public static final int px_qp_738 = 2131232432;
        public static final int px_qp_739 = 2131232433;
        public static final int px_qp_74 = 2131232434;
        public static final int px_qp_740 = 2131232435;
        public static final int px_qp_741 = 2131232436;
        public static final int px_qp_742 = 2131232437;
        public static final int px_qp_743 = 2131232438;
        public static final int px_qp_744 = 2131232439;
        public static final int px_qp_745 = 2131232440;
        public static final int px_qp_746 = 2131232441;
        public static final int px_qp_747 = 2131232442;
        public static final int px_qp_748 = 2131232443;
        public static final int px_qp_749 = 2131232444;
        public static final int px_qp_75 = 2131232445;
        public static final int px_qp_750 = 2131232446;
        public static final int px_qp_751 = 2131232447;
        public static final int px_qp_752 = 2131232448;
        public static final int px_qp_753 = 2131232449;
        public static final int px_qp_754 = 2131232450;
        public static final int px_qp_755 = 2131232451;
        public static final int px_qp_756 = 2131232452;
        public static final int px_qp_757 = 2131232453;
        public static final int px_qp_758 = 2131232454;
        public static final int px_qp_759 = 2131232455;
        public static final int px_qp_76 = 2131232456;
        public static final int px_qp_760 = 2131232457;
        public static final int px_qp_761 = 2131232458;
        public static final int px_qp_762 = 2131232459;
        public static final int px_qp_763 = 2131232460;
        public static final int px_qp_764 = 2131232461;
        public static final int px_qp_765 = 2131232462;
        public static final int px_qp_766 = 2131232463;
        public static final int px_qp_767 = 2131232464;
        public static final int px_qp_768 = 2131232465;
        public static final int px_qp_769 = 2131232466;
        public static final int px_qp_77 = 2131232467;
        public static final int px_qp_770 = 2131232468;
        public static final int px_qp_771 = 2131232469;
        public static final int px_qp_772 = 2131232470;
        public static final int px_qp_773 = 2131232471;
        public static final int px_qp_774 = 2131232472;
        public static final int px_qp_775 = 2131232473;
        public static final int px_qp_776 = 2131232474;
        public static final int px_qp_777 = 2131232475;
        public static final int px_qp_778 = 2131232476;
        public static final int px_qp_779 = 2131232477;
        public static final int px_qp_78 = 2131232478;
        public static final int px_qp_780 = 2131232479;
        public static final int px_qp_781 = 2131232480;
        public static final int px_qp_782 = 2131232481;
        public static final int px_qp_783 = 2131232482;
        public static final int px_qp_784 = 2131232483;
        public static final int px_qp_785 = 2131232484;
        public static final int px_qp_786 = 2131232485;
        public static final int px_qp_787 = 2131232486;
        public static final int px_qp_788 = 2131232487;
        public static final int px_qp_789 = 2131232488;
        public static final int px_qp_79 = 2131232489;
        public static final int px_qp_790 = 2131232490;
        public static final int px_qp_791 = 2131232491;
        public static final int px_qp_792 = 2131232492;
        public static final int px_qp_793 = 2131232493;
        public static final int px_qp_794 = 2131232494;
        public static final int px_qp_795 = 2131232495;
        public static final int px_qp_796 = 2131232496;
        public static final int px_qp_797 = 2131232497;
        public static final int px_qp_798 = 2131232498;
        public static final int px_qp_799 = 2131232499;
        /**
         * The single-digit name falls after px_qp_799 because "8" sorts before "80" as text. Its
         * value, 2131232500, continues the run from px_qp_799, which is 2131232499.
         */
        public static final int px_qp_8 = 2131232500;
        public static final int px_qp_80 = 2131232501;
        public static final int px_qp_800 = 2131232502;
        public static final int px_qp_801 = 2131232503;
        public static final int px_qp_802 = 2131232504;
        public static final int px_qp_803 = 2131232505;
        public static final int px_qp_804 = 2131232506;
        public static final int px_qp_805 = 2131232507;
        public static final int px_qp_806 = 2131232508;
        public static final int px_qp_807 = 2131232509;
        public static final int px_qp_808 = 2131232510;
        public static final int px_qp_809 = 2131232511;
        public static final int px_qp_81 = 2131232512;
        public static final int px_qp_810 = 2131232513;
        public static final int px_qp_811 = 2131232514;
        public static final int px_qp_812 = 2131232515;
        public static final int px_qp_813 = 2131232516;
        public static final int px_qp_814 = 2131232517;
        public static final int px_qp_815 = 2131232518;
        public static final int px_qp_816 = 2131232519;
        public static final int px_qp_817 = 2131232520;
        public static final int px_qp_818 = 2131232521;
        public static final int px_qp_819 = 2131232522;
        public static final int px_qp_82 = 2131232523;
        public static final int px_qp_820 = 2131232524;
        public static final int px_qp_821 = 2131232525;
        public static final int px_qp_822 = 2131232526;
        public static final int px_qp_823 = 2131232527;
        public static final int px_qp_824 = 2131232528;
        public static final int px_qp_825 = 2131232529;
        public static final int px_qp_826 = 2131232530;
        public static final int px_qp_827 = 2131232531;
        public static final int px_qp_828 = 2131232532;
        public static final int px_qp_829 = 2131232533;
        public static final int px_qp_83 = 2131232534;
        public static final int px_qp_830 = 2131232535;
        public static final int px_qp_831 = 2131232536;
        public static final int px_qp_832 = 2131232537;
        public static final int px_qp_833 = 2131232538;
        public static final int px_qp_834 = 2131232539;
        public static final int px_qp_835 = 2131232540;
        public static final int px_qp_836 = 2131232541;
        public static final int px_qp_837 = 2131232542;
        public static final int px_qp_838 = 2131232543;
        public static final int px_qp_839 = 2131232544;
        public static final int px_qp_84 = 2131232545;
        public static final int px_qp_840 = 2131232546;
        public static final int px_qp_841 = 2131232547;
        public static final int px_qp_842 = 2131232548;
        public static final int px_qp_843 = 2131232549;
        public static final int px_qp_844 = 2131232550;
        public static final int px_qp_845 = 2131232551;
        public static final int px_qp_846 = 2131232552;
        public static final int px_qp_847 = 2131232553;
        public static final int px_qp_848 = 2131232554;
        public static final int px_qp_849 = 2131232555;
        public static final int px_qp_85 = 2131232556;
        public static final int px_qp_850 = 2131232557;
        public static final int px_qp_851 = 2131232558;
        public static final int px_qp_852 = 2131232559;
        public static final int px_qp_853 = 2131232560;
        public static final int px_qp_854 = 2131232561;
        public static final int px_qp_855 = 2131232562;
        public static final int px_qp_856 = 2131232563;
        public static final int px_qp_857 = 2131232564;
        public static final int px_qp_858 = 2131232565;
        public static final int px_qp_859 = 2131232566;
        public static final int px_qp_86 = 2131232567;
        public static final int px_qp_860 = 2131232568;
        public static final int px_qp_861 = 2131232569;
        public static final int px_qp_862 = 2131232570;
        public static final int px_qp_863 = 2131232571;
        public static final int px_qp_864 = 2131232572;
        public static final int px_qp_865 = 2131232573;
        public static final int px_qp_866 = 2131232574;
        public static final int px_qp_867 = 2131232575;
        public static final int px_qp_868 = 2131232576;
        public static final int px_qp_869 = 2131232577;
        public static final int px_qp_87 = 2131232578;
        public static final int px_qp_870 = 2131232579;
        public static final int px_qp_871 = 2131232580;
        public static final int px_qp_872 = 2131232581;
        public static final int px_qp_873 = 2131232582;
        public static final int px_qp_874 = 2131232583;
        public static final int px_qp_875 = 2131232584;
        public static final int px_qp_876 = 2131232585;
        public static final int px_qp_877 = 2131232586;
        public static final int px_qp_878 = 2131232587;
        public static final int px_qp_879 = 2131232588;
        public static final int px_qp_88 = 2131232589;
        public static final int px_qp_880 = 2131232590;
        public static final int px_qp_881 = 2131232591;
        public static final int px_qp_882 = 2131232592;
        public static final int px_qp_883 = 2131232593;
        public static final int px_qp_884 = 2131232594;
        public static final int px_qp_885 = 2131232595;
        public static final int px_qp_886 = 2131232596;
        public static final int px_qp_887 = 2131232597;
        public static final int px_qp_888 = 2131232598;
        public static final int px_qp_889 = 2131232599;
        public static final int px_qp_89 = 2131232600;
        public static final int px_qp_890 = 2131232601;
        public static final int px_qp_891 = 2131232602;
        public static final int px_qp_892 = 2131232603;
        public static final int px_qp_893 = 2131232604;
        public static final int px_qp_894 = 2131232605;
        public static final int px_qp_895 = 2131232606;
        public static final int px_qp_896 = 2131232607;
        public static final int px_qp_897 = 2131232608;
        public static final int px_qp_898 = 2131232609;
        public static final int px_qp_899 = 2131232610;
        /**
         * Like px_qp_8, px_qp_9 sorts just before px_qp_90. If a name is added or removed anywhere
         * above, every later value shifts by one.
         */
        public static final int px_qp_9 = 2131232611;
        public static final int px_qp_90 = 2131232612;
        public static final int px_qp_900 = 2131232613;
        public static final int px_qp_901 = 2131232614;
        public static final int px_qp_902 = 2131232615;
        public static final int px_qp_903 = 2131232616;
        public static final int px_qp_904 = 2131232617;
        public static final int px_qp_905 = 2131232618;
        public static final int px_qp_906 = 2131232619;
        public static final int px_qp_907 = 2131232620;
        public static final int px_qp_908 = 2131232621;
        public static final int px_qp_909 = 2131232622;
        public static final int px_qp_91 = 2131232623;
        public static final int px_qp_910 = 2131232624;
        public static final int px_qp_911 = 2131232625;
        public static final int px_qp_912 = 2131232626;
        public static final int px_qp_913 = 2131232627;
        public static final int px_qp_914 = 2131232628;
        public static final int px_qp_915 = 2131232629;
        public static final int px_qp_916 = 2131232630;
        public static final int px_qp_917 = 2131232631;
        public static final int px_qp_918 = 2131232632;
        public static final int px_qp_919 = 2131232633;
        public static final int px_qp_92 = 2131232634;
        public static final int px_qp_920 = 2131232635;
        public static final int px_qp_921 = 2131232636;
        public static final int px_qp_922 = 2131232637;
        public static final int px_qp_923 = 2131232638;
        public static final int px_qp_924 = 2131232639;
        public static final int px_qp_925 = 2131232640;
        public static final int px_qp_926 = 2131232641;
        public static final int px_qp_927 = 2131232642;
        public static final int px_qp_928 = 2131232643;
        public static final int px_qp_929 = 2131232644;
        public static final int px_qp_93 = 2131232645;
        public static final int px_qp_930 = 2131232646;
        public static final int px_qp_931 = 2131232647;
        public static final int px_qp_932 = 2131232648;
        public static final int px_qp_933 = 2131232649;
        public static final int px_qp_934 = 2131232650;
        public static final int px_qp_935 = 2131232651;
        public static final int px_qp_936 = 2131232652;
        public static final int px_qp_937 = 2131232653;
        public static final int px_qp_938 = 2131232654;
        public static final int px_qp_939 = 2131232655;
        public static final int px_qp_94 = 2131232656;
        public static final int px_qp_940 = 2131232657;
        public static final int px_qp_941 = 2131232658;
        public static final int px_qp_942 = 2131232659;
        public static final int px_qp_943 = 2131232660;
        public static final int px_qp_944 = 2131232661;
        public static final int px_qp_945 = 2131232662;
        public static final int px_qp_946 = 2131232663;
        public static final int px_qp_947 = 2131232664;
        public static final int px_qp_948 = 2131232665;
        public static final int px_qp_949 = 2131232666;
        public static final int px_qp_95 = 2131232667;
        public static final int px_qp_950 = 2131232668;
        public static final int px_qp_951 = 2131232669;
        public static final int px_qp_952 = 2131232670;
        public static final int px_qp_953 = 2131232671;
        public static final int px_qp_954 = 2131232672;
        public static final int px_qp_955 = 2131232673;
        public static final int px_qp_956 = 2131232674;
        public static final int px_qp_957 = 2131232675;
        public static final int px_qp_958 = 2131232676;
        public static final int px_qp_959 = 2131232677;
        public static final int px_qp_96 = 2131232678;
        public static final int px_qp_960 = 2131232679;
        public static final int px_qp_961 = 2131232680;
        public static final int px_qp_962 = 2131232681;
        public static final int px_qp_963 = 2131232682;
        public static final int px_qp_964 = 2131232683;
        public static final int px_qp_965 = 2131232684;
        public static final int px_qp_966 = 2131232685;
        public static final int px_qp_967 = 2131232686;
        public static final int px_qp_968 = 2131232687;
        public static final int px_qp_969 = 2131232688;
        public static final int px_qp_97 = 2131232689;
        public static final int px_qp_970 = 2131232690;
        public static final int px_qp_971 = 2131232691;
        public static final int px_qp_972 = 2131232692;
        public static final int px_qp_973 = 2131232693;
        public static final int px_qp_974 = 2131232694;
        public static final int px_qp_975 = 2131232695;
        public static final int px_qp_976 = 2131232696;
        public static final int px_qp_977 = 2131232697;
        public static final int px_qp_978 = 2131232698;
        public static final int px_qp_979 = 2131232699;
        public static final int px_qp_98 = 2131232700;
        public static final int px_qp_980 = 2131232701;
        public static final int px_qp_981 = 2131232702;
        public static final int px_qp_982 = 2131232703;
        public static final int px_qp_983 = 2131232704;
        public static final int px_qp_984 = 2131232705;
        public static final int px_qp_985 = 2131232706;
        public static final int px_qp_986 = 2131232707;
        public static final int px_qp_987 = 2131232708;
        public static final int px_qp_988 = 2131232709;
        public static final int px_qp_989 = 2131232710;
        public static final int px_qp_99 = 2131232711;
        public static final int px_qp_990 = 2131232712;
        public static final int px_qp_991 = 2131232713;
        public static final int px_qp_992 = 2131232714;
        public static final int px_qp_993 = 2131232715;
        public static final int px_qp_994 = 2131232716;
        public static final int px_qp_995 = 2131232717;
        public static final int px_qp_996 = 2131232718;
        public static final int px_qp_997 = 2131232719;
        public static final int px_qp_998 = 2131232720;
        public static final int px_qp_999 = 2131232721;
        /**
         * This is the last dimension entry, 2131232722, one past px_qp_999. A name that sorts
         * after "px_qp_999" would take the next value after it.
         */
        public static final int px_qp_test = 2131232722;
    }

    /**
     * 颜色
     */
    public static final class Color2 {
        /**
         * The colour values start at 2131427328 and run in steps of one. They follow alphabetical
         * order of the names up to white, at 2131427380.
         */
        public static final int auth_failed = 2131427328;
        public static final int banner_bg = 2131427329;
        public static final int banner_text_bg = 2131427330;
        public static final int black = 2131427331;
        public static final int blue = 2131427332;
        public static final int blue_trans = 2131427333;
        public static final int btn_bg_default = 2131427334;
        public static final int btn_bg_favorit = 2131427335;
        public static final int btn_bg_stroke = 2131427336;
        public static final int btn_bg_user_info = 2131427337;
        public static final int btn_txt_favorit = 2131427338;
        /**
         * These names carry a hex colour code in the name. Only the ID is stored here, so the name
         * does not check the real colour value.
         */
        public static final int col_040E1F = 2131427339;
        public static final int col_061833 = 2131427340;
        public static final int col_1F57FF = 2131427341;
        public static final int col_1F78FF = 2131427342;
        public static final int col_222328 = 2131427343;
        public static final int col_2489FE = 2131427344;
        public static final int col_6DD400 = 2131427345;
        public static final int col_70_opacity_white = 2131427346;
        public static final int col_80_opacity_white = 2131427347;
        public static final int col_FF8947 = 2131427348;
        public static final int custom_bg_color = 2131427349;
        public static final int custom_dialog_background = 2131427350;
        public static final int custom_dialog_stroke = 2131427351;
        public static final int gray = 2131427352;
        public static final int invitation_code_txt = 2131427353;
        public static final int loading_bg = 2131427354;
        public static final int network_and_name = 2131427355;
        /**
         * The trans_white names are sorted as text too, so trans_white_100 comes after
         * trans_white_10 and before trans_white_15, and trans_white_5 comes after trans_white_45.
         * The suffix does not give the position. For example, trans_white_5 is 2131427366, between
         * trans_white_45 at 2131427365 and trans_white_50 at 2131427367.
         */
        public static final int trans_white_0 = 2131427356;
        public static final int trans_white_10 = 2131427357;
        public static final int trans_white_100 = 2131427358;
        public static final int trans_white_15 = 2131427359;
        public static final int trans_white_20 = 2131427360;
        public static final int trans_white_25 = 2131427361;
        public static final int trans_white_30 = 2131427362;
        public static final int trans_white_35 = 2131427363;
        public static final int trans_white_40 = 2131427364;
        public static final int trans_white_45 = 2131427365;
        public static final int trans_white_5 = 2131427366;
        public static final int trans_white_50 = 2131427367;
        public static final int trans_white_55 = 2131427368;
        public static final int trans_white_60 = 2131427369;
        public static final int trans_white_65 = 2131427370;
        public static final int trans_white_70 = 2131427371;
        public static final int trans_white_75 = 2131427372;
        public static final int trans_white_80 = 2131427373;
        public static final int trans_white_85 = 2131427374;
        public static final int trans_white_90 = 2131427375;
        public static final int trans_white_95 = 2131427376;
        public static final int transparent = 2131427377;
        public static final int transparent_20 = 2131427378;
        public static final int update_red = 2131427379;
        public static final int white = 2131427380;
        /**
         * These two selector entries come after white and so break the alphabetical order. They
         * still take the next values in the run, 2131427381 and 2131427382. Moving them into
         * sorted position would change their numbers and the numbers of the names after them.
         */
        public static final int color_txt_blue_grey_selector = 2131427381;
        public static final int color_txt_protection_selector = 2131427382;
    }

    /**
     * 属性值
     */
    public static final class Attr {
        /**
         * Attribute IDs are not sorted by name. They count up from 2130771968 in the order the
         * fields are listed here, so reordering these lines while keeping the values separates the
         * order from the numbers.
         */
        public static final int borderRadius = 2130771968;
        public static final int fPadding = 2130771969;
        public static final int pointPadding = 2130771970;
        public static final int radius = 2130771971;
        public static final int type = 2130771972;
        /**
         * The entries from here down follow the order they were declared in, grouped by the view
         * they apply to: button bar styles, then gif settings, then drawable sizes, then list
         * layout settings.
         */
        public static final int metaButtonBarStyle = 2130771973;
        public static final int metaButtonBarButtonStyle = 2130771974;
        public static final int gifViewStyle = 2130771975;
        public static final int gif = 2130771976;
        public static final int paused = 2130771977;
        /**
         * Each side has three attributes in a fixed order: the drawable, then its width, then its
         * height. The left group takes 2130771978 to 2130771980, right continues at 2130771981,
         * and top at 2130771984.
         */
        public static final int leftDrawable = 2130771978;
        public static final int leftDrawableWidth = 2130771979;
        public static final int leftDrawableHeight = 2130771980;
        public static final int rightDrawable = 2130771981;
        public static final int rightDrawableWidth = 2130771982;
        public static final int rightDrawableHeight = 2130771983;
        public static final int topDrawable = 2130771984;
        public static final int topDrawableWidth = 2130771985;
        public static final int topDrawableHeight = 2130771986;
        /**
         * These four list-layout attributes end the block at 2130771990. The next attribute would
         * take 2130771991.
         */
        public static final int layoutManager = 2130771987;
        public static final int spanCount = 2130771988;
        public static final int reverseLayout = 2130771989;
        public static final int stackFromEnd = 2130771990;
    }

    /**
     * 数据
     */
    public static final class IntegerRes {
        /**
         * Integer resource IDs start at 2131361792 and count up one per name in alphabetical
         * order. show_video_play_model_value is the ninth and last, at 2131361800.
         */
        public static final int fps_max_name = 2131361792;
        public static final int fps_table_name = 2131361793;
        public static final int mirror_player = 2131361794;
        public static final int show_airplay_helper_value = 2131361795;
        public static final int show_mirror_standard = 2131361796;
        public static final int show_player_value = 2131361797;
        public static final int show_quality_value = 2131361798;
        public static final int show_rate_value = 2131361799;
        public static final int show_video_play_model_value = 2131361800;
    }

    /**
     * 动画
     */
    public static final class Anim {
        /**
         * Animation IDs start at 2131034112. The numbered loading names sort as text, so loading,
         * loading2 and loading3 take 2131034112, 2131034113 and 2131034114. slide_left_out and
         * slide_right_in follow at 2131034115 and 2131034116.
         */
        public static final int loading = 2131034112;
        public static final int loading2 = 2131034113;
        public static final int loading3 = 2131034114;
        public static final int slide_left_out = 2131034115;
        public static final int slide_right_in = 2131034116;
    }
}
