package com.hpplay.happyplay.aw;

/**
 * 资源 ID 常量，每一个常量对应一个资源。
 */
public final class ResourceIds {

    /**
     * Every value follows the Android 0xPPTTEEEE resource ID layout. The shared 0x7f08 prefix puts
     * all of these in one package and one resource type. Only the low 16 bits, the entry index,
     * differ: 0x033b is entry 827. Values must match the resource table the app is packaged with.
     * Editing a number here does not move the resource; it points the name at a different entry.
     */
    public static final class Dimen {
        public static final int px_positive_843 = 0x7f08033b;
        public static final int px_positive_844 = 0x7f08033c;
        public static final int px_positive_845 = 0x7f08033d;
        public static final int px_positive_846 = 0x7f08033e;
        public static final int px_positive_847 = 0x7f08033f;
        public static final int px_positive_848 = 0x7f080340;
        public static final int px_positive_849 = 0x7f080341;
        /**
         * Because of string ordering, this two-digit name lands between 849 and 850. The same
         * pattern repeats for every two-digit name in this run, for example 86 after 859 and 87
         * after 869.
         */
        public static final int px_positive_85 = 0x7f080342;
        public static final int px_positive_850 = 0x7f080343;
        public static final int px_positive_851 = 0x7f080344;
        public static final int px_positive_852 = 0x7f080345;
        public static final int px_positive_853 = 0x7f080346;
        public static final int px_positive_854 = 0x7f080347;
        public static final int px_positive_855 = 0x7f080348;
        public static final int px_positive_856 = 0x7f080349;
        public static final int px_positive_857 = 0x7f08034a;
        public static final int px_positive_858 = 0x7f08034b;
        public static final int px_positive_859 = 0x7f08034c;
        public static final int px_positive_86 = 0x7f08034d;
        public static final int px_positive_860 = 0x7f08034e;
        public static final int px_positive_861 = 0x7f08034f;
        public static final int px_positive_862 = 0x7f080350;
        public static final int px_positive_863 = 0x7f080351;
        public static final int px_positive_864 = 0x7f080352;
        public static final int px_positive_865 = 0x7f080353;
        public static final int px_positive_866 = 0x7f080354;
        public static final int px_positive_867 = 0x7f080355;
        public static final int px_positive_868 = 0x7f080356;
        public static final int px_positive_869 = 0x7f080357;
        public static final int px_positive_87 = 0x7f080358;
        public static final int px_positive_870 = 0x7f080359;
        public static final int px_positive_871 = 0x7f08035a;
        public static final int px_positive_872 = 0x7f08035b;
        public static final int px_positive_873 = 0x7f08035c;
        public static final int px_positive_874 = 0x7f08035d;
        public static final int px_positive_875 = 0x7f08035e;
        public static final int px_positive_876 = 0x7f08035f;
        public static final int px_positive_877 = 0x7f080360;
        public static final int px_positive_878 = 0x7f080361;
        public static final int px_positive_879 = 0x7f080362;
        public static final int px_positive_88 = 0x7f080363;
        public static final int px_positive_880 = 0x7f080364;
        public static final int px_positive_881 = 0x7f080365;
        public static final int px_positive_882 = 0x7f080366;
        public static final int px_positive_883 = 0x7f080367;
        public static final int px_positive_884 = 0x7f080368;
        public static final int px_positive_885 = 0x7f080369;
        public static final int px_positive_886 = 0x7f08036a;
        public static final int px_positive_887 = 0x7f08036b;
        public static final int px_positive_888 = 0x7f08036c;
        public static final int px_positive_889 = 0x7f08036d;
        public static final int px_positive_89 = 0x7f08036e;
        public static final int px_positive_890 = 0x7f08036f;
        public static final int px_positive_891 = 0x7f080370;
        public static final int px_positive_892 = 0x7f080371;
        public static final int px_positive_893 = 0x7f080372;
        public static final int px_positive_894 = 0x7f080373;
        public static final int px_positive_895 = 0x7f080374;
        public static final int px_positive_896 = 0x7f080375;
        public static final int px_positive_897 = 0x7f080376;
        public static final int px_positive_898 = 0x7f080377;
        public static final int px_positive_899 = 0x7f080378;
        /**
         * A single digit sorts after 899 in string order. That is why px_positive_9 takes
         * 0x7f080379, right before px_positive_90 at 0x7f08037a.
         */
        public static final int px_positive_9 = 0x7f080379;
        public static final int px_positive_90 = 0x7f08037a;
        public static final int px_positive_900 = 0x7f08037b;
        public static final int px_positive_901 = 0x7f08037c;
        public static final int px_positive_902 = 0x7f08037d;
        public static final int px_positive_903 = 0x7f08037e;
        public static final int px_positive_904 = 0x7f08037f;
        public static final int px_positive_905 = 0x7f080380;
        public static final int px_positive_906 = 0x7f080381;
        public static final int px_positive_907 = 0x7f080382;
        public static final int px_positive_908 = 0x7f080383;
        public static final int px_positive_909 = 0x7f080384;
        public static final int px_positive_91 = 0x7f080385;
        public static final int px_positive_910 = 0x7f080386;
        public static final int px_positive_911 = 0x7f080387;
        public static final int px_positive_912 = 0x7f080388;
        public static final int px_positive_913 = 0x7f080389;
        public static final int px_positive_914 = 0x7f08038a;
        public static final int px_positive_915 = 0x7f08038b;
        public static final int px_positive_916 = 0x7f08038c;
        public static final int px_positive_917 = 0x7f08038d;
        public static final int px_positive_918 = 0x7f08038e;
        public static final int px_positive_919 = 0x7f08038f;
        public static final int px_positive_92 = 0x7f080390;
        public static final int px_positive_920 = 0x7f080391;
        public static final int px_positive_921 = 0x7f080392;
        public static final int px_positive_922 = 0x7f080393;
        public static final int px_positive_923 = 0x7f080394;
        public static final int px_positive_924 = 0x7f080395;
        public static final int px_positive_925 = 0x7f080396;
        public static final int px_positive_926 = 0x7f080397;
        public static final int px_positive_927 = 0x7f080398;
        public static final int px_positive_928 = 0x7f080399;
        public static final int px_positive_929 = 0x7f08039a;
        public static final int px_positive_93 = 0x7f08039b;
        public static final int px_positive_930 = 0x7f08039c;
        public static final int px_positive_931 = 0x7f08039d;
        public static final int px_positive_932 = 0x7f08039e;
        public static final int px_positive_933 = 0x7f08039f;
        public static final int px_positive_934 = 0x7f0803a0;
        public static final int px_positive_935 = 0x7f0803a1;
        public static final int px_positive_936 = 0x7f0803a2;
        public static final int px_positive_937 = 0x7f0803a3;
        public static final int px_positive_938 = 0x7f0803a4;
        public static final int px_positive_939 = 0x7f0803a5;
        public static final int px_positive_94 = 0x7f0803a6;
        public static final int px_positive_940 = 0x7f0803a7;
        public static final int px_positive_941 = 0x7f0803a8;
        public static final int px_positive_942 = 0x7f0803a9;
        public static final int px_positive_943 = 0x7f0803aa;
        public static final int px_positive_944 = 0x7f0803ab;
        public static final int px_positive_945 = 0x7f0803ac;
        public static final int px_positive_946 = 0x7f0803ad;
        public static final int px_positive_947 = 0x7f0803ae;
        public static final int px_positive_948 = 0x7f0803af;
        public static final int px_positive_949 = 0x7f0803b0;
        public static final int px_positive_95 = 0x7f0803b1;
        public static final int px_positive_950 = 0x7f0803b2;
        public static final int px_positive_951 = 0x7f0803b3;
        public static final int px_positive_952 = 0x7f0803b4;
        public static final int px_positive_953 = 0x7f0803b5;
        public static final int px_positive_954 = 0x7f0803b6;
        public static final int px_positive_955 = 0x7f0803b7;
        public static final int px_positive_956 = 0x7f0803b8;
        public static final int px_positive_957 = 0x7f0803b9;
        public static final int px_positive_958 = 0x7f0803ba;
        public static final int px_positive_959 = 0x7f0803bb;
        public static final int px_positive_96 = 0x7f0803bc;
        public static final int px_positive_960 = 0x7f0803bd;
        public static final int px_positive_961 = 0x7f0803be;
        public static final int px_positive_962 = 0x7f0803bf;
        public static final int px_positive_963 = 0x7f0803c0;
        public static final int px_positive_964 = 0x7f0803c1;
        public static final int px_positive_965 = 0x7f0803c2;
        public static final int px_positive_966 = 0x7f0803c3;
        public static final int px_positive_967 = 0x7f0803c4;
        public static final int px_positive_968 = 0x7f0803c5;
        public static final int px_positive_969 = 0x7f0803c6;
        public static final int px_positive_97 = 0x7f0803c7;
        public static final int px_positive_970 = 0x7f0803c8;
        public static final int px_positive_971 = 0x7f0803c9;
        public static final int px_positive_972 = 0x7f0803ca;
        public static final int px_positive_973 = 0x7f0803cb;
        public static final int px_positive_974 = 0x7f0803cc;
        public static final int px_positive_975 = 0x7f0803cd;
        public static final int px_positive_976 = 0x7f0803ce;
        public static final int px_positive_977 = 0x7f0803cf;
        public static final int px_positive_978 = 0x7f0803d0;
        public static final int px_positive_979 = 0x7f0803d1;
        public static final int px_positive_98 = 0x7f0803d2;
        public static final int px_positive_980 = 0x7f0803d3;
        public static final int px_positive_981 = 0x7f0803d4;
        public static final int px_positive_982 = 0x7f0803d5;
        public static final int px_positive_983 = 0x7f0803d6;
        public static final int px_positive_984 = 0x7f0803d7;
        public static final int px_positive_985 = 0x7f0803d8;
        public static final int px_positive_986 = 0x7f0803d9;
        public static final int px_positive_987 = 0x7f0803da;
        public static final int px_positive_988 = 0x7f0803db;
        public static final int px_positive_989 = 0x7f0803dc;
        public static final int px_positive_99 = 0x7f0803dd;
        public static final int px_positive_990 = 0x7f0803de;
        public static final int px_positive_991 = 0x7f0803df;
        public static final int px_positive_992 = 0x7f0803e0;
        public static final int px_positive_993 = 0x7f0803e1;
        public static final int px_positive_994 = 0x7f0803e2;
        public static final int px_positive_995 = 0x7f0803e3;
        public static final int px_positive_996 = 0x7f0803e4;
        public static final int px_positive_997 = 0x7f0803e5;
        public static final int px_positive_998 = 0x7f0803e6;
        /**
         * px_positive_999 at 0x7f0803e7 is the last numeric name in this run. Entry 0x03e7 is 999
         * in decimal, but that match with the suffix is a coincidence of position and holds for no
         * neighbouring constant.
         */
        public static final int px_positive_999 = 0x7f0803e7;
        /**
         * px_positive_test sorts after all the digit-suffixed names because letters come after
         * digits. It takes the next entry, 0x7f0803e8, and closes the px_positive group.
         */
        public static final int px_positive_test = 0x7f0803e8;
        /**
         * The px_qp group starts at 0x7f0803ea, two above px_positive_test. No constant here holds
         * 0x7f0803e9, so IDs are not contiguous across group boundaries. Code that walks IDs by
         * adding one from one group into the next would hit a value with no name here.
         */
        public static final int px_qp_1 = 0x7f0803ea;
        public static final int px_qp_10 = 0x7f0803eb;
        public static final int px_qp_100 = 0x7f0803ec;
        /**
         * px_qp_1000 falls between px_qp_100 and px_qp_101 because "1000" compares below "101" as
         * a string. Its ID, 0x7f0803ed, is therefore smaller than that of px_qp_101 (0x7f0803ee).
         */
        public static final int px_qp_1000 = 0x7f0803ed;
        public static final int px_qp_101 = 0x7f0803ee;
        public static final int px_qp_102 = 0x7f0803ef;
        public static final int px_qp_103 = 0x7f0803f0;
        public static final int px_qp_104 = 0x7f0803f1;
        public static final int px_qp_105 = 0x7f0803f2;
        public static final int px_qp_106 = 0x7f0803f3;
        public static final int px_qp_107 = 0x7f0803f4;
        public static final int px_qp_108 = 0x7f0803f5;
        public static final int px_qp_109 = 0x7f0803f6;
        /**
         * px_qp_11 follows px_qp_109 in string order, so its ID, 0x7f0803f7, is larger than those
         * of 102 through 109.
         */
        public static final int px_qp_11 = 0x7f0803f7;
        public static final int px_qp_110 = 0x7f0803f8;
        public static final int px_qp_111 = 0x7f0803f9;
        public static final int px_qp_112 = 0x7f0803fa;
        public static final int px_qp_113 = 0x7f0803fb;
        public static final int px_qp_114 = 0x7f0803fc;
        public static final int px_qp_115 = 0x7f0803fd;
        public static final int px_qp_116 = 0x7f0803fe;
        public static final int px_qp_117 = 0x7f0803ff;
        public static final int px_qp_118 = 0x7f080400;
        public static final int px_qp_119 = 0x7f080401;
        public static final int px_qp_12 = 0x7f080402;
        public static final int px_qp_120 = 0x7f080403;
        public static final int px_qp_121 = 0x7f080404;
        public static final int px_qp_122 = 0x7f080405;
        public static final int px_qp_123 = 0x7f080406;
        public static final int px_qp_124 = 0x7f080407;
        public static final int px_qp_125 = 0x7f080408;
        public static final int px_qp_126 = 0x7f080409;
        public static final int px_qp_127 = 0x7f08040a;
        public static final int px_qp_128 = 0x7f08040b;
        public static final int px_qp_129 = 0x7f08040c;
        public static final int px_qp_13 = 0x7f08040d;
        public static final int px_qp_130 = 0x7f08040e;
        public static final int px_qp_131 = 0x7f08040f;
        public static final int px_qp_132 = 0x7f080410;
        public static final int px_qp_133 = 0x7f080411;
        public static final int px_qp_134 = 0x7f080412;
        public static final int px_qp_135 = 0x7f080413;
        public static final int px_qp_136 = 0x7f080414;
        public static final int px_qp_137 = 0x7f080415;
        public static final int px_qp_138 = 0x7f080416;
        public static final int px_qp_139 = 0x7f080417;
        public static final int px_qp_14 = 0x7f080418;
        public static final int px_qp_140 = 0x7f080419;
        public static final int px_qp_141 = 0x7f08041a;
        public static final int px_qp_142 = 0x7f08041b;
        public static final int px_qp_143 = 0x7f08041c;
        public static final int px_qp_144 = 0x7f08041d;
        public static final int px_qp_145 = 0x7f08041e;
        public static final int px_qp_146 = 0x7f08041f;
        public static final int px_qp_147 = 0x7f080420;
        public static final int px_qp_148 = 0x7f080421;
        public static final int px_qp_149 = 0x7f080422;
        public static final int px_qp_15 = 0x7f080423;
        public static final int px_qp_150 = 0x7f080424;
        public static final int px_qp_151 = 0x7f080425;
        public static final int px_qp_152 = 0x7f080426;
        public static final int px_qp_153 = 0x7f080427;
        public static final int px_qp_154 = 0x7f080428;
        public static final int px_qp_155 = 0x7f080429;
        public static final int px_qp_156 = 0x7f08042a;
        public static final int px_qp_157 = 0x7f08042b;
        public static final int px_qp_158 = 0x7f08042c;
        public static final int px_qp_159 = 0x7f08042d;
        public static final int px_qp_16 = 0x7f08042e;
        public static final int px_qp_160 = 0x7f08042f;
        public static final int px_qp_161 = 0x7f080430;
        public static final int px_qp_162 = 0x7f080431;
        public static final int px_qp_163 = 0x7f080432;
        public static final int px_qp_164 = 0x7f080433;
        public static final int px_qp_165 = 0x7f080434;
        public static final int px_qp_166 = 0x7f080435;
        public static final int px_qp_167 = 0x7f080436;
        public static final int px_qp_168 = 0x7f080437;
        public static final int px_qp_169 = 0x7f080438;
        public static final int px_qp_17 = 0x7f080439;
        public static final int px_qp_170 = 0x7f08043a;
        public static final int px_qp_171 = 0x7f08043b;
        public static final int px_qp_172 = 0x7f08043c;
        public static final int px_qp_173 = 0x7f08043d;
        public static final int px_qp_174 = 0x7f08043e;
        public static final int px_qp_175 = 0x7f08043f;
        public static final int px_qp_176 = 0x7f080440;
        public static final int px_qp_177 = 0x7f080441;
        public static final int px_qp_178 = 0x7f080442;
        public static final int px_qp_179 = 0x7f080443;
        public static final int px_qp_18 = 0x7f080444;
        public static final int px_qp_180 = 0x7f080445;
        public static final int px_qp_181 = 0x7f080446;
        public static final int px_qp_182 = 0x7f080447;
        public static final int px_qp_183 = 0x7f080448;
        public static final int px_qp_184 = 0x7f080449;
        public static final int px_qp_185 = 0x7f08044a;
        public static final int px_qp_186 = 0x7f08044b;
        public static final int px_qp_187 = 0x7f08044c;
        public static final int px_qp_188 = 0x7f08044d;
        public static final int px_qp_189 = 0x7f08044e;
        public static final int px_qp_19 = 0x7f08044f;
        public static final int px_qp_190 = 0x7f080450;
        public static final int px_qp_191 = 0x7f080451;
        public static final int px_qp_192 = 0x7f080452;
        public static final int px_qp_193 = 0x7f080453;
        public static final int px_qp_194 = 0x7f080454;
        public static final int px_qp_195 = 0x7f080455;
        public static final int px_qp_196 = 0x7f080456;
        public static final int px_qp_197 = 0x7f080457;
        public static final int px_qp_198 = 0x7f080458;
        public static final int px_qp_199 = 0x7f080459;
        /**
         * px_qp_2 comes after px_qp_199 (0x7f080459) and takes 0x7f08045a. It is followed by
         * px_qp_20 and then px_qp_200.
         */
        public static final int px_qp_2 = 0x7f08045a;
        public static final int px_qp_20 = 0x7f08045b;
        public static final int px_qp_200 = 0x7f08045c;
        public static final int px_qp_201 = 0x7f08045d;
        public static final int px_qp_202 = 0x7f08045e;
        public static final int px_qp_203 = 0x7f08045f;
        public static final int px_qp_204 = 0x7f080460;
        public static final int px_qp_205 = 0x7f080461;
        public static final int px_qp_206 = 0x7f080462;
        public static final int px_qp_207 = 0x7f080463;
        public static final int px_qp_208 = 0x7f080464;
        public static final int px_qp_209 = 0x7f080465;
        public static final int px_qp_21 = 0x7f080466;
        public static final int px_qp_210 = 0x7f080467;
        public static final int px_qp_211 = 0x7f080468;
        public static final int px_qp_212 = 0x7f080469;
        public static final int px_qp_213 = 0x7f08046a;
        public static final int px_qp_214 = 0x7f08046b;
        public static final int px_qp_215 = 0x7f08046c;
        public static final int px_qp_216 = 0x7f08046d;
        public static final int px_qp_217 = 0x7f08046e;
        public static final int px_qp_218 = 0x7f08046f;
        public static final int px_qp_219 = 0x7f080470;
        public static final int px_qp_22 = 0x7f080471;
        public static final int px_qp_220 = 0x7f080472;
        public static final int px_qp_221 = 0x7f080473;
        public static final int px_qp_222 = 0x7f080474;
        public static final int px_qp_223 = 0x7f080475;
        public static final int px_qp_224 = 0x7f080476;
        public static final int px_qp_225 = 0x7f080477;
        public static final int px_qp_226 = 0x7f080478;
        public static final int px_qp_227 = 0x7f080479;
        public static final int px_qp_228 = 0x7f08047a;
        public static final int px_qp_229 = 0x7f08047b;
        public static final int px_qp_23 = 0x7f08047c;
        public static final int px_qp_230 = 0x7f08047d;
        public static final int px_qp_231 = 0x7f08047e;
        public static final int px_qp_232 = 0x7f08047f;
        public static final int px_qp_233 = 0x7f080480;
        public static final int px_qp_234 = 0x7f080481;
        public static final int px_qp_235 = 0x7f080482;
        public static final int px_qp_236 = 0x7f080483;
        public static final int px_qp_237 = 0x7f080484;
        public static final int px_qp_238 = 0x7f080485;
        public static final int px_qp_239 = 0x7f080486;
        public static final int px_qp_24 = 0x7f080487;
        public static final int px_qp_240 = 0x7f080488;
        public static final int px_qp_241 = 0x7f080489;
        public static final int px_qp_242 = 0x7f08048a;
        public static final int px_qp_243 = 0x7f08048b;
        public static final int px_qp_244 = 0x7f08048c;
        public static final int px_qp_245 = 0x7f08048d;
        public static final int px_qp_246 = 0x7f08048e;
        public static final int px_qp_247 = 0x7f08048f;
        public static final int px_qp_248 = 0x7f080490;
        public static final int px_qp_249 = 0x7f080491;
        public static final int px_qp_25 = 0x7f080492;
        public static final int px_qp_250 = 0x7f080493;
        public static final int px_qp_251 = 0x7f080494;
        public static final int px_qp_252 = 0x7f080495;
        public static final int px_qp_253 = 0x7f080496;
        public static final int px_qp_254 = 0x7f080497;
        public static final int px_qp_255 = 0x7f080498;
        public static final int px_qp_256 = 0x7f080499;
        public static final int px_qp_257 = 0x7f08049a;
        public static final int px_qp_258 = 0x7f08049b;
        public static final int px_qp_259 = 0x7f08049c;
        public static final int px_qp_26 = 0x7f08049d;
        public static final int px_qp_260 = 0x7f08049e;
        public static final int px_qp_261 = 0x7f08049f;
        public static final int px_qp_262 = 0x7f0804a0;
        public static final int px_qp_263 = 0x7f0804a1;
        public static final int px_qp_264 = 0x7f0804a2;
        public static final int px_qp_265 = 0x7f0804a3;
        public static final int px_qp_266 = 0x7f0804a4;
        public static final int px_qp_267 = 0x7f0804a5;
        public static final int px_qp_268 = 0x7f0804a6;
        public static final int px_qp_269 = 0x7f0804a7;
        public static final int px_qp_27 = 0x7f0804a8;
        public static final int px_qp_270 = 0x7f0804a9;
        public static final int px_qp_271 = 0x7f0804aa;
        public static final int px_qp_272 = 0x7f0804ab;
        public static final int px_qp_273 = 0x7f0804ac;
        public static final int px_qp_274 = 0x7f0804ad;
        public static final int px_qp_275 = 0x7f0804ae;
        public static final int px_qp_276 = 0x7f0804af;
        public static final int px_qp_277 = 0x7f0804b0;
        public static final int px_qp_278 = 0x7f0804b1;
        public static final int px_qp_279 = 0x7f0804b2;
        public static final int px_qp_28 = 0x7f0804b3;
        public static final int px_qp_280 = 0x7f0804b4;
        public static final int px_qp_281 = 0x7f0804b5;
        public static final int px_qp_282 = 0x7f0804b6;
        public static final int px_qp_283 = 0x7f0804b7;
        public static final int px_qp_284 = 0x7f0804b8;
        public static final int px_qp_285 = 0x7f0804b9;
        public static final int px_qp_286 = 0x7f0804ba;
        public static final int px_qp_287 = 0x7f0804bb;
        public static final int px_qp_288 = 0x7f0804bc;
        public static final int px_qp_289 = 0x7f0804bd;
        public static final int px_qp_29 = 0x7f0804be;
        public static final int px_qp_290 = 0x7f0804bf;
        public static final int px_qp_291 = 0x7f0804c0;
        public static final int px_qp_292 = 0x7f0804c1;
        public static final int px_qp_293 = 0x7f0804c2;
        public static final int px_qp_294 = 0x7f0804c3;
        public static final int px_qp_295 = 0x7f0804c4;
        public static final int px_qp_296 = 0x7f0804c5;
        public static final int px_qp_297 = 0x7f0804c6;
        public static final int px_qp_298 = 0x7f0804c7;
        public static final int px_qp_299 = 0x7f0804c8;
        /**
         * px_qp_3 comes after px_qp_299 and before px_qp_30, the same placement as px_qp_2.
         */
        public static final int px_qp_3 = 0x7f0804c9;
        public static final int px_qp_30 = 0x7f0804ca;
        public static final int px_qp_300 = 0x7f0804cb;
        public static final int px_qp_301 = 0x7f0804cc;
        public static final int px_qp_302 = 0x7f0804cd;
        public static final int px_qp_303 = 0x7f0804ce;
        public static final int px_qp_304 = 0x7f0804cf;
        public static final int px_qp_305 = 0x7f0804d0;
        public static final int px_qp_306 = 0x7f0804d1;
        public static final int px_qp_307 = 0x7f0804d2;
        public static final int px_qp_308 = 0x7f0804d3;
        public static final int px_qp_309 = 0x7f0804d4;
        public static final int px_qp_31 = 0x7f0804d5;
        public static final int px_qp_310 = 0x7f0804d6;
        public static final int px_qp_311 = 0x7f0804d7;
        public static final int px_qp_312 = 0x7f0804d8;
        public static final int px_qp_313 = 0x7f0804d9;
        public static final int px_qp_314 = 0x7f0804da;
        public static final int px_qp_315 = 0x7f0804db;
        public static final int px_qp_316 = 0x7f0804dc;
        public static final int px_qp_317 = 0x7f0804dd;
        public static final int px_qp_318 = 0x7f0804de;
        public static final int px_qp_319 = 0x7f0804df;
        public static final int px_qp_32 = 0x7f0804e0;
        public static final int px_qp_320 = 0x7f0804e1;
        public static final int px_qp_321 = 0x7f0804e2;
        public static final int px_qp_322 = 0x7f0804e3;
        public static final int px_qp_323 = 0x7f0804e4;
        public static final int px_qp_324 = 0x7f0804e5;
        public static final int px_qp_325 = 0x7f0804e6;
        public static final int px_qp_326 = 0x7f0804e7;
        public static final int px_qp_327 = 0x7f0804e8;
        /**
         * px_qp_328 at 0x7f0804e9 is the highest ID in this class. Each name maps to one distinct
         * int, and no two constants share a value. Lookups that switch on these values rely on
         * that uniqueness.
         */
        public static final int px_qp_328 = 0x7f0804e9;
    }
}
