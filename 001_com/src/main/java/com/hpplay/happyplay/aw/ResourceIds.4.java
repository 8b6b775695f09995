package com.hpplay.happyplay.aw;

// Generated resource ID constants: drawable IDs and dimension IDs.
public final class ResourceIds {

    /**
     * Each value follows the Android resource ID layout 0xPPTTEEEE: package byte, type byte, then
     * a 16-bit entry index. For example, ad_count_down_bg = 2130837504 = 0x7F020000, which is
     * package 0x7F, type 0x02 and entry 0. Every ID in this class shares type 0x02, and the
     * entries rise by one in the order listed.
     */
    public static final class Drawable2 {
        /**
         * This is entry 0 of the type, so this name starts the numbering. Adding a drawable whose
         * name sorts before it moves every ID below up by one.
         */
        public static final int ad_count_down_bg = 2130837504;
        public static final int banner_bg_f = 2130837505;
        public static final int banner_bg_n = 2130837506;
        public static final int btn_check_blue_grey_bg = 2130837507;
        public static final int btn_check_video_blue_grey_bg = 2130837508;
        public static final int btn_check_white_grey_bg = 2130837509;
        public static final int check_performs_start_bg = 2130837510;
        public static final int custom_name_input = 2130837511;
        public static final int dialog_black_mi = 2130837512;
        public static final int dialog_device_name_bg = 2130837513;
        public static final int favorite_bg = 2130837514;
        public static final int item_bg = 2130837515;
        public static final int item_select_bg = 2130837516;
        public static final int new_version_bg_n = 2130837517;
        public static final int progress_apk_update = 2130837518;
        public static final int progress_bg = 2130837519;
        public static final int qr_bg_f = 2130837520;
        public static final int qr_bg_n = 2130837521;
        public static final int refresh_f = 2130837522;
        public static final int refresh_n = 2130837523;
        /**
         * This refers to a selector resource, not a bitmap, but it still takes the next drawable
         * ID, 0x7F020014. Its state-specific images have their own IDs, refresh_f and refresh_n.
         */
        public static final int refresh_selector = 2130837524;
        public static final int selector_checkbox_style = 2130837525;
        public static final int selector_video_play = 2130837526;
        public static final int split_line = 2130837527;
        public static final int tab_check_bg = 2130837528;
        /**
         * This is the last drawable, 2130837529 = 0x7F020019, which is entry 25. That gives 26
         * drawable IDs in total, numbered 0 to 25 with no gaps.
         */
        public static final int update_dialog_bg = 2130837529;
    }
    /**
     * Dimension IDs use type byte 0x08, so 0x7F080000 = 2131230720 is entry 0. Because the type
     * byte differs, these IDs can never collide with the drawable IDs above. Pass them only to
     * APIs that expect a dimension resource.
     */
    public static final class Dimen {
        /**
         * These three entries do not follow the px_positive_ sequence. 2131232723 - 2131230720 =
         * 2003, so this is entry 0x7D3 of the dimension type. The next two entries are 2004 and
         * 2005. Their position in the list says nothing about their numeric order.
         */
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131232723;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131232724;
        public static final int item_touch_helper_swipe_escape_velocity = 2131232725;
        /**
         * px_positive_1 is entry 0 of the dimension type. The entries are numbered in plain string
         * order of the names, not by the number in the name. So 1, 10, 100, 1000, 101 receive
         * consecutive IDs 2131230720 to 2131230724.
         */
        public static final int px_positive_1 = 2131230720;
        public static final int px_positive_10 = 2131230721;
        public static final int px_positive_100 = 2131230722;
        /**
         * The string order places px_positive_1000 right after px_positive_100. It therefore gets
         * entry 3, 0x7F080003, even though its number in the name is far larger than its
         * neighbours'.
         */
        public static final int px_positive_1000 = 2131230723;
        public static final int px_positive_101 = 2131230724;
        public static final int px_positive_102 = 2131230725;
        public static final int px_positive_103 = 2131230726;
        public static final int px_positive_104 = 2131230727;
        public static final int px_positive_105 = 2131230728;
        public static final int px_positive_106 = 2131230729;
        public static final int px_positive_107 = 2131230730;
        public static final int px_positive_108 = 2131230731;
        public static final int px_positive_109 = 2131230732;
        /**
         * Here the sequence returns from the three-digit names to px_positive_11, at entry 13.
         * This happens because "11" sorts after "109" character by character. Code that calculates
         * an ID from the number in a name would get the wrong entry.
         */
        public static final int px_positive_11 = 2131230733;
        public static final int px_positive_110 = 2131230734;
        public static final int px_positive_111 = 2131230735;
        public static final int px_positive_112 = 2131230736;
        public static final int px_positive_113 = 2131230737;
        public static final int px_positive_114 = 2131230738;
        public static final int px_positive_115 = 2131230739;
        public static final int px_positive_116 = 2131230740;
        public static final int px_positive_117 = 2131230741;
        public static final int px_positive_118 = 2131230742;
        public static final int px_positive_119 = 2131230743;
        public static final int px_positive_12 = 2131230744;
        public static final int px_positive_120 = 2131230745;
        public static final int px_positive_121 = 2131230746;
        public static final int px_positive_122 = 2131230747;
        public static final int px_positive_123 = 2131230748;
        public static final int px_positive_124 = 2131230749;
        /**
         * px_positive_1240 breaks the run around it. 2131231721 - 2131230720 = 1001, so it is
         * entry 1001, while its neighbours 124 and 125 are entries 29 and 30. Look this one up by
         * name only. Never derive it from the adjacent values.
         */
        public static final int px_positive_1240 = 2131231721;
        /**
         * The count resumes right after px_positive_124. 2131230750 is entry 30, as if the
         * px_positive_1240 line above were not there.
         */
        public static final int px_positive_125 = 2131230750;
        public static final int px_positive_126 = 2131230751;
        public static final int px_positive_127 = 2131230752;
        public static final int px_positive_128 = 2131230753;
        public static final int px_positive_129 = 2131230754;
        public static final int px_positive_13 = 2131230755;
        public static final int px_positive_130 = 2131230756;
        public static final int px_positive_131 = 2131230757;
        public static final int px_positive_132 = 2131230758;
        public static final int px_positive_133 = 2131230759;
        public static final int px_positive_134 = 2131230760;
        public static final int px_positive_135 = 2131230761;
        public static final int px_positive_136 = 2131230762;
        public static final int px_positive_137 = 2131230763;
        public static final int px_positive_138 = 2131230764;
        public static final int px_positive_139 = 2131230765;
        public static final int px_positive_14 = 2131230766;
        public static final int px_positive_140 = 2131230767;
        public static final int px_positive_141 = 2131230768;
        public static final int px_positive_142 = 2131230769;
        public static final int px_positive_143 = 2131230770;
        public static final int px_positive_144 = 2131230771;
        public static final int px_positive_145 = 2131230772;
        public static final int px_positive_146 = 2131230773;
        public static final int px_positive_147 = 2131230774;
        public static final int px_positive_148 = 2131230775;
        public static final int px_positive_149 = 2131230776;
        public static final int px_positive_15 = 2131230777;
        public static final int px_positive_150 = 2131230778;
        public static final int px_positive_151 = 2131230779;
        public static final int px_positive_152 = 2131230780;
        public static final int px_positive_153 = 2131230781;
        public static final int px_positive_154 = 2131230782;
        public static final int px_positive_155 = 2131230783;
        public static final int px_positive_156 = 2131230784;
        public static final int px_positive_157 = 2131230785;
        public static final int px_positive_158 = 2131230786;
        public static final int px_positive_159 = 2131230787;
        public static final int px_positive_16 = 2131230788;
        public static final int px_positive_160 = 2131230789;
        public static final int px_positive_161 = 2131230790;
        public static final int px_positive_162 = 2131230791;
        public static final int px_positive_163 = 2131230792;
        public static final int px_positive_164 = 2131230793;
        public static final int px_positive_165 = 2131230794;
        public static final int px_positive_166 = 2131230795;
        public static final int px_positive_167 = 2131230796;
        public static final int px_positive_168 = 2131230797;
        public static final int px_positive_169 = 2131230798;
        public static final int px_positive_17 = 2131230799;
        public static final int px_positive_170 = 2131230800;
        public static final int px_positive_171 = 2131230801;
        public static final int px_positive_172 = 2131230802;
        public static final int px_positive_173 = 2131230803;
        public static final int px_positive_174 = 2131230804;
        public static final int px_positive_175 = 2131230805;
        public static final int px_positive_176 = 2131230806;
        public static final int px_positive_177 = 2131230807;
        public static final int px_positive_178 = 2131230808;
        public static final int px_positive_179 = 2131230809;
        public static final int px_positive_18 = 2131230810;
        public static final int px_positive_180 = 2131230811;
        public static final int px_positive_181 = 2131230812;
        public static final int px_positive_182 = 2131230813;
        public static final int px_positive_183 = 2131230814;
        public static final int px_positive_184 = 2131230815;
        public static final int px_positive_185 = 2131230816;
        public static final int px_positive_186 = 2131230817;
        public static final int px_positive_187 = 2131230818;
        public static final int px_positive_188 = 2131230819;
        public static final int px_positive_189 = 2131230820;
        public static final int px_positive_19 = 2131230821;
        public static final int px_positive_190 = 2131230822;
        public static final int px_positive_191 = 2131230823;
        public static final int px_positive_192 = 2131230824;
        public static final int px_positive_193 = 2131230825;
        public static final int px_positive_194 = 2131230826;
        public static final int px_positive_195 = 2131230827;
        public static final int px_positive_196 = 2131230828;
        public static final int px_positive_197 = 2131230829;
        public static final int px_positive_198 = 2131230830;
        public static final int px_positive_199 = 2131230831;
        /**
         * px_positive_2 comes only after all of px_positive_199, at entry 112. This shows that
         * single-digit names are not grouped at the start.
         */
        public static final int px_positive_2 = 2131230832;
        public static final int px_positive_20 = 2131230833;
        public static final int px_positive_200 = 2131230834;
        public static final int px_positive_201 = 2131230835;
        public static final int px_positive_202 = 2131230836;
        public static final int px_positive_203 = 2131230837;
        public static final int px_positive_204 = 2131230838;
        public static final int px_positive_205 = 2131230839;
        public static final int px_positive_206 = 2131230840;
        public static final int px_positive_207 = 2131230841;
        public static final int px_positive_208 = 2131230842;
        public static final int px_positive_209 = 2131230843;
        public static final int px_positive_21 = 2131230844;
        public static final int px_positive_210 = 2131230845;
        public static final int px_positive_211 = 2131230846;
        public static final int px_positive_212 = 2131230847;
        public static final int px_positive_213 = 2131230848;
        public static final int px_positive_214 = 2131230849;
        public static final int px_positive_215 = 2131230850;
        public static final int px_positive_216 = 2131230851;
        public static final int px_positive_217 = 2131230852;
        public static final int px_positive_218 = 2131230853;
        public static final int px_positive_219 = 2131230854;
        public static final int px_positive_22 = 2131230855;
        public static final int px_positive_220 = 2131230856;
        public static final int px_positive_221 = 2131230857;
        public static final int px_positive_222 = 2131230858;
        public static final int px_positive_223 = 2131230859;
        public static final int px_positive_224 = 2131230860;
        public static final int px_positive_225 = 2131230861;
        public static final int px_positive_226 = 2131230862;
        public static final int px_positive_227 = 2131230863;
        public static final int px_positive_228 = 2131230864;
        public static final int px_positive_229 = 2131230865;
        public static final int px_positive_23 = 2131230866;
        public static final int px_positive_230 = 2131230867;
        public static final int px_positive_231 = 2131230868;
        public static final int px_positive_232 = 2131230869;
        public static final int px_positive_233 = 2131230870;
        public static final int px_positive_234 = 2131230871;
        public static final int px_positive_235 = 2131230872;
        public static final int px_positive_236 = 2131230873;
        public static final int px_positive_237 = 2131230874;
        public static final int px_positive_238 = 2131230875;
        public static final int px_positive_239 = 2131230876;
        public static final int px_positive_24 = 2131230877;
        public static final int px_positive_240 = 2131230878;
        public static final int px_positive_241 = 2131230879;
        public static final int px_positive_242 = 2131230880;
        public static final int px_positive_243 = 2131230881;
        public static final int px_positive_244 = 2131230882;
        public static final int px_positive_245 = 2131230883;
        public static final int px_positive_246 = 2131230884;
        public static final int px_positive_247 = 2131230885;
        public static final int px_positive_248 = 2131230886;
        public static final int px_positive_249 = 2131230887;
        public static final int px_positive_25 = 2131230888;
        public static final int px_positive_250 = 2131230889;
        public static final int px_positive_251 = 2131230890;
        public static final int px_positive_252 = 2131230891;
        public static final int px_positive_253 = 2131230892;
        public static final int px_positive_254 = 2131230893;
        public static final int px_positive_255 = 2131230894;
        public static final int px_positive_256 = 2131230895;
        public static final int px_positive_257 = 2131230896;
        public static final int px_positive_258 = 2131230897;
        public static final int px_positive_259 = 2131230898;
        public static final int px_positive_26 = 2131230899;
        public static final int px_positive_260 = 2131230900;
        public static final int px_positive_261 = 2131230901;
        public static final int px_positive_262 = 2131230902;
        public static final int px_positive_263 = 2131230903;
        public static final int px_positive_264 = 2131230904;
        public static final int px_positive_265 = 2131230905;
        public static final int px_positive_266 = 2131230906;
        public static final int px_positive_267 = 2131230907;
        public static final int px_positive_268 = 2131230908;
        public static final int px_positive_269 = 2131230909;
        public static final int px_positive_27 = 2131230910;
        public static final int px_positive_270 = 2131230911;
        public static final int px_positive_271 = 2131230912;
        public static final int px_positive_272 = 2131230913;
        public static final int px_positive_273 = 2131230914;
        public static final int px_positive_274 = 2131230915;
        public static final int px_positive_275 = 2131230916;
        public static final int px_positive_276 = 2131230917;
        public static final int px_positive_277 = 2131230918;
        public static final int px_positive_278 = 2131230919;
        public static final int px_positive_279 = 2131230920;
        public static final int px_positive_28 = 2131230921;
        public static final int px_positive_280 = 2131230922;
        public static final int px_positive_281 = 2131230923;
        public static final int px_positive_282 = 2131230924;
        public static final int px_positive_283 = 2131230925;
        public static final int px_positive_284 = 2131230926;
        public static final int px_positive_285 = 2131230927;
        public static final int px_positive_286 = 2131230928;
        public static final int px_positive_287 = 2131230929;
        public static final int px_positive_288 = 2131230930;
        public static final int px_positive_289 = 2131230931;
        public static final int px_positive_29 = 2131230932;
        public static final int px_positive_290 = 2131230933;
        public static final int px_positive_291 = 2131230934;
        public static final int px_positive_292 = 2131230935;
        public static final int px_positive_293 = 2131230936;
        public static final int px_positive_294 = 2131230937;
        public static final int px_positive_295 = 2131230938;
        public static final int px_positive_296 = 2131230939;
        public static final int px_positive_297 = 2131230940;
        public static final int px_positive_298 = 2131230941;
        public static final int px_positive_299 = 2131230942;
        /**
         * px_positive_3 = 2131230943 = 0x7F0800DF, which is entry 223. Each leading digit opens a
         * new block after every longer name that shares the prefix before it.
         */
        public static final int px_positive_3 = 2131230943;
        public static final int px_positive_30 = 2131230944;
        public static final int px_positive_300 = 2131230945;
        public static final int px_positive_301 = 2131230946;
        public static final int px_positive_302 = 2131230947;
        public static final int px_positive_303 = 2131230948;
        public static final int px_positive_304 = 2131230949;
        public static final int px_positive_305 = 2131230950;
        public static final int px_positive_306 = 2131230951;
        public static final int px_positive_307 = 2131230952;
        public static final int px_positive_308 = 2131230953;
        public static final int px_positive_309 = 2131230954;
        public static final int px_positive_31 = 2131230955;
        public static final int px_positive_310 = 2131230956;
        public static final int px_positive_311 = 2131230957;
        public static final int px_positive_312 = 2131230958;
        public static final int px_positive_313 = 2131230959;
        public static final int px_positive_314 = 2131230960;
        public static final int px_positive_315 = 2131230961;
        public static final int px_positive_316 = 2131230962;
        public static final int px_positive_317 = 2131230963;
        public static final int px_positive_318 = 2131230964;
        public static final int px_positive_319 = 2131230965;
        public static final int px_positive_32 = 2131230966;
        public static final int px_positive_320 = 2131230967;
        public static final int px_positive_321 = 2131230968;
        public static final int px_positive_322 = 2131230969;
        public static final int px_positive_323 = 2131230970;
        public static final int px_positive_324 = 2131230971;
        public static final int px_positive_325 = 2131230972;
        public static final int px_positive_326 = 2131230973;
        public static final int px_positive_327 = 2131230974;
        public static final int px_positive_328 = 2131230975;
        public static final int px_positive_329 = 2131230976;
        public static final int px_positive_33 = 2131230977;
        public static final int px_positive_330 = 2131230978;
        public static final int px_positive_331 = 2131230979;
        public static final int px_positive_332 = 2131230980;
        public static final int px_positive_333 = 2131230981;
        public static final int px_positive_334 = 2131230982;
        public static final int px_positive_335 = 2131230983;
        public static final int px_positive_336 = 2131230984;
        public static final int px_positive_337 = 2131230985;
        public static final int px_positive_338 = 2131230986;
        public static final int px_positive_339 = 2131230987;
        public static final int px_positive_34 = 2131230988;
        public static final int px_positive_340 = 2131230989;
        public static final int px_positive_341 = 2131230990;
        public static final int px_positive_342 = 2131230991;
        public static final int px_positive_343 = 2131230992;
        public static final int px_positive_344 = 2131230993;
        public static final int px_positive_345 = 2131230994;
        public static final int px_positive_346 = 2131230995;
        public static final int px_positive_347 = 2131230996;
        public static final int px_positive_348 = 2131230997;
        public static final int px_positive_349 = 2131230998;
        public static final int px_positive_35 = 2131230999;
        /**
         * At this point the entry index passes 255, since 2131231000 - 2131230720 = 280. The entry
         * field is 16 bits wide, so there is no carry into the type byte until 65536 entries. The
         * whole dimension range stays inside 0x7F08xxxx.
         */
        public static final int px_positive_350 = 2131231000;
        public static final int px_positive_351 = 2131231001;
        public static final int px_positive_352 = 2131231002;
        public static final int px_positive_353 = 2131231003;
        public static final int px_positive_354 = 2131231004;
        public static final int px_positive_355 = 2131231005;
        public static final int px_positive_356 = 2131231006;
        public static final int px_positive_357 = 2131231007;
        public static final int px_positive_358 = 2131231008;
        public static final int px_positive_359 = 2131231009;
        public static final int px_positive_36 = 2131231010;
        public static final int px_positive_360 = 2131231011;
        public static final int px_positive_361 = 2131231012;
        public static final int px_positive_362 = 2131231013;
        public static final int px_positive_363 = 2131231014;
        public static final int px_positive_364 = 2131231015;
        public static final int px_positive_365 = 2131231016;
        public static final int px_positive_366 = 2131231017;
        public static final int px_positive_367 = 2131231018;
        public static final int px_positive_368 = 2131231019;
        public static final int px_positive_369 = 2131231020;
        public static final int px_positive_37 = 2131231021;
        public static final int px_positive_370 = 2131231022;
        public static final int px_positive_371 = 2131231023;
        public static final int px_positive_372 = 2131231024;
        public static final int px_positive_373 = 2131231025;
        public static final int px_positive_374 = 2131231026;
        public static final int px_positive_375 = 2131231027;
        public static final int px_positive_376 = 2131231028;
        public static final int px_positive_377 = 2131231029;
        public static final int px_positive_378 = 2131231030;
        public static final int px_positive_379 = 2131231031;
        public static final int px_positive_38 = 2131231032;
        public static final int px_positive_380 = 2131231033;
        public static final int px_positive_381 = 2131231034;
        public static final int px_positive_382 = 2131231035;
        public static final int px_positive_383 = 2131231036;
        public static final int px_positive_384 = 2131231037;
        public static final int px_positive_385 = 2131231038;
        public static final int px_positive_386 = 2131231039;
        public static final int px_positive_387 = 2131231040;
        public static final int px_positive_388 = 2131231041;
        public static final int px_positive_389 = 2131231042;
        public static final int px_positive_39 = 2131231043;
        public static final int px_positive_390 = 2131231044;
        public static final int px_positive_391 = 2131231045;
        public static final int px_positive_392 = 2131231046;
        public static final int px_positive_393 = 2131231047;
        public static final int px_positive_394 = 2131231048;
        public static final int px_positive_395 = 2131231049;
        public static final int px_positive_396 = 2131231050;
        public static final int px_positive_397 = 2131231051;
        public static final int px_positive_398 = 2131231052;
        public static final int px_positive_399 = 2131231053;
        /**
         * px_positive_4 = 2131231054, which is entry 334. It follows the same lexical rule as
         * px_positive_2 and px_positive_3.
         */
        public static final int px_positive_4 = 2131231054;
        public static final int px_positive_40 = 2131231055;
        public static final int px_positive_400 = 2131231056;
        public static final int px_positive_401 = 2131231057;
        public static final int px_positive_402 = 2131231058;
        public static final int px_positive_403 = 2131231059;
        public static final int px_positive_404 = 2131231060;
        public static final int px_positive_405 = 2131231061;
        public static final int px_positive_406 = 2131231062;
        public static final int px_positive_407 = 2131231063;
        public static final int px_positive_408 = 2131231064;
        public static final int px_positive_409 = 2131231065;
        public static final int px_positive_41 = 2131231066;
        public static final int px_positive_410 = 2131231067;
        public static final int px_positive_411 = 2131231068;
        public static final int px_positive_412 = 2131231069;
        public static final int px_positive_413 = 2131231070;
        public static final int px_positive_414 = 2131231071;
        public static final int px_positive_415 = 2131231072;
        public static final int px_positive_416 = 2131231073;
        public static final int px_positive_417 = 2131231074;
        public static final int px_positive_418 = 2131231075;
        public static final int px_positive_419 = 2131231076;
        public static final int px_positive_42 = 2131231077;
        public static final int px_positive_420 = 2131231078;
        public static final int px_positive_421 = 2131231079;
        public static final int px_positive_422 = 2131231080;
        public static final int px_positive_423 = 2131231081;
        public static final int px_positive_424 = 2131231082;
        public static final int px_positive_425 = 2131231083;
        public static final int px_positive_426 = 2131231084;
        public static final int px_positive_427 = 2131231085;
        public static final int px_positive_428 = 2131231086;
        public static final int px_positive_429 = 2131231087;
        public static final int px_positive_43 = 2131231088;
        public static final int px_positive_430 = 2131231089;
        public static final int px_positive_431 = 2131231090;
        public static final int px_positive_432 = 2131231091;
        public static final int px_positive_433 = 2131231092;
        public static final int px_positive_434 = 2131231093;
        public static final int px_positive_435 = 2131231094;
        public static final int px_positive_436 = 2131231095;
        public static final int px_positive_437 = 2131231096;
        public static final int px_positive_438 = 2131231097;
        public static final int px_positive_439 = 2131231098;
        public static final int px_positive_44 = 2131231099;
        public static final int px_positive_440 = 2131231100;
        public static final int px_positive_441 = 2131231101;
        public static final int px_positive_442 = 2131231102;
        public static final int px_positive_443 = 2131231103;
        public static final int px_positive_444 = 2131231104;
        public static final int px_positive_445 = 2131231105;
        public static final int px_positive_446 = 2131231106;
        public static final int px_positive_447 = 2131231107;
        public static final int px_positive_448 = 2131231108;
        public static final int px_positive_449 = 2131231109;
        public static final int px_positive_45 = 2131231110;
        public static final int px_positive_450 = 2131231111;
        public static final int px_positive_451 = 2131231112;
        public static final int px_positive_452 = 2131231113;
        public static final int px_positive_453 = 2131231114;
        public static final int px_positive_454 = 2131231115;
        /**
         * This is the highest entry in the sequential run, 2131231116 - 2131230720 = 396. It is
         * lower than the separately placed px_positive_1240 at entry 1001 and item_touch_helper at
         * entries 2003 to 2005. So the largest value in the class does not come from the last
         * line.
         */
        public static final int px_positive_455 = 2131231116;
    }
}
