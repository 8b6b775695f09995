package com.hpplay.happyplay.aw;

/**
 * Holds only compile-time constants, so the Java compiler copies each value into every class that
 * reads it. If any number here changes, every class that uses it must be recompiled, or it will
 * keep the old value.
 */
public final class ResourceIds {

    /**
     * The entries follow the text order of their names, not their numeric suffix. That is why
     * px_qp_33 sits between px_qp_329 and px_qp_330. Each value is exactly one more than the entry
     * above it. For example, px_qp_329 is 2131231978 and px_qp_33 is 2131231979. Adding or
     * removing a name shifts every later value by one, so the values can't be edited by hand and
     * still stay in step.
     */
    public static final class Dimen {
        /**
         * The value 2131231978 here is 2131231979 - 1, which keeps the run with no gaps. The last
         * entry, px_qp_715 = 2131232407, is 429 above this one, matching the 430 names in this
         * class.
         */
        public static final int px_qp_329 = 2131231978;
        /**
         * The suffix 33 sorts after 329 as text, because the third character '3' comes before the
         * end of the shorter name. So the suffix says nothing about where an entry lands in the
         * sequence.
         */
        public static final int px_qp_33 = 2131231979;
        public static final int px_qp_330 = 2131231980;
        public static final int px_qp_331 = 2131231981;
        public static final int px_qp_332 = 2131231982;
        public static final int px_qp_333 = 2131231983;
        public static final int px_qp_334 = 2131231984;
        public static final int px_qp_335 = 2131231985;
        public static final int px_qp_336 = 2131231986;
        public static final int px_qp_337 = 2131231987;
        public static final int px_qp_338 = 2131231988;
        public static final int px_qp_339 = 2131231989;
        public static final int px_qp_34 = 2131231990;
        public static final int px_qp_340 = 2131231991;
        public static final int px_qp_341 = 2131231992;
        public static final int px_qp_342 = 2131231993;
        public static final int px_qp_343 = 2131231994;
        public static final int px_qp_344 = 2131231995;
        public static final int px_qp_345 = 2131231996;
        public static final int px_qp_346 = 2131231997;
        public static final int px_qp_347 = 2131231998;
        public static final int px_qp_348 = 2131231999;
        public static final int px_qp_349 = 2131232000;
        public static final int px_qp_35 = 2131232001;
        public static final int px_qp_350 = 2131232002;
        public static final int px_qp_351 = 2131232003;
        public static final int px_qp_352 = 2131232004;
        public static final int px_qp_353 = 2131232005;
        public static final int px_qp_354 = 2131232006;
        public static final int px_qp_355 = 2131232007;
        public static final int px_qp_356 = 2131232008;
        public static final int px_qp_357 = 2131232009;
        public static final int px_qp_358 = 2131232010;
        public static final int px_qp_359 = 2131232011;
        public static final int px_qp_36 = 2131232012;
        public static final int px_qp_360 = 2131232013;
        public static final int px_qp_361 = 2131232014;
        public static final int px_qp_362 = 2131232015;
        public static final int px_qp_363 = 2131232016;
        public static final int px_qp_364 = 2131232017;
        public static final int px_qp_365 = 2131232018;
        public static final int px_qp_366 = 2131232019;
        public static final int px_qp_367 = 2131232020;
        public static final int px_qp_368 = 2131232021;
        public static final int px_qp_369 = 2131232022;
        public static final int px_qp_37 = 2131232023;
        public static final int px_qp_370 = 2131232024;
        public static final int px_qp_371 = 2131232025;
        public static final int px_qp_372 = 2131232026;
        public static final int px_qp_373 = 2131232027;
        public static final int px_qp_374 = 2131232028;
        public static final int px_qp_375 = 2131232029;
        public static final int px_qp_376 = 2131232030;
        public static final int px_qp_377 = 2131232031;
        public static final int px_qp_378 = 2131232032;
        public static final int px_qp_379 = 2131232033;
        public static final int px_qp_38 = 2131232034;
        public static final int px_qp_380 = 2131232035;
        public static final int px_qp_381 = 2131232036;
        public static final int px_qp_382 = 2131232037;
        public static final int px_qp_383 = 2131232038;
        public static final int px_qp_384 = 2131232039;
        public static final int px_qp_385 = 2131232040;
        public static final int px_qp_386 = 2131232041;
        public static final int px_qp_387 = 2131232042;
        public static final int px_qp_388 = 2131232043;
        public static final int px_qp_389 = 2131232044;
        public static final int px_qp_39 = 2131232045;
        public static final int px_qp_390 = 2131232046;
        public static final int px_qp_391 = 2131232047;
        public static final int px_qp_392 = 2131232048;
        public static final int px_qp_393 = 2131232049;
        public static final int px_qp_394 = 2131232050;
        public static final int px_qp_395 = 2131232051;
        public static final int px_qp_396 = 2131232052;
        public static final int px_qp_397 = 2131232053;
        public static final int px_qp_398 = 2131232054;
        public static final int px_qp_399 = 2131232055;
        /**
         * px_qp_4 follows px_qp_399 for the same text-order reason. Its value, 2131232056, is not
         * related to the number 4.
         */
        public static final int px_qp_4 = 2131232056;
        public static final int px_qp_40 = 2131232057;
        public static final int px_qp_400 = 2131232058;
        public static final int px_qp_401 = 2131232059;
        public static final int px_qp_402 = 2131232060;
        public static final int px_qp_403 = 2131232061;
        public static final int px_qp_404 = 2131232062;
        public static final int px_qp_405 = 2131232063;
        public static final int px_qp_406 = 2131232064;
        public static final int px_qp_407 = 2131232065;
        public static final int px_qp_408 = 2131232066;
        public static final int px_qp_409 = 2131232067;
        public static final int px_qp_41 = 2131232068;
        public static final int px_qp_410 = 2131232069;
        public static final int px_qp_411 = 2131232070;
        public static final int px_qp_412 = 2131232071;
        public static final int px_qp_413 = 2131232072;
        public static final int px_qp_414 = 2131232073;
        public static final int px_qp_415 = 2131232074;
        public static final int px_qp_416 = 2131232075;
        public static final int px_qp_417 = 2131232076;
        public static final int px_qp_418 = 2131232077;
        public static final int px_qp_419 = 2131232078;
        public static final int px_qp_42 = 2131232079;
        public static final int px_qp_420 = 2131232080;
        public static final int px_qp_421 = 2131232081;
        public static final int px_qp_422 = 2131232082;
        public static final int px_qp_423 = 2131232083;
        public static final int px_qp_424 = 2131232084;
        public static final int px_qp_425 = 2131232085;
        public static final int px_qp_426 = 2131232086;
        public static final int px_qp_427 = 2131232087;
        public static final int px_qp_428 = 2131232088;
        public static final int px_qp_429 = 2131232089;
        public static final int px_qp_43 = 2131232090;
        public static final int px_qp_430 = 2131232091;
        public static final int px_qp_431 = 2131232092;
        public static final int px_qp_432 = 2131232093;
        public static final int px_qp_433 = 2131232094;
        public static final int px_qp_434 = 2131232095;
        public static final int px_qp_435 = 2131232096;
        public static final int px_qp_436 = 2131232097;
        public static final int px_qp_437 = 2131232098;
        public static final int px_qp_438 = 2131232099;
        public static final int px_qp_439 = 2131232100;
        public static final int px_qp_44 = 2131232101;
        public static final int px_qp_440 = 2131232102;
        public static final int px_qp_441 = 2131232103;
        public static final int px_qp_442 = 2131232104;
        public static final int px_qp_443 = 2131232105;
        public static final int px_qp_444 = 2131232106;
        public static final int px_qp_445 = 2131232107;
        public static final int px_qp_446 = 2131232108;
        public static final int px_qp_447 = 2131232109;
        public static final int px_qp_448 = 2131232110;
        public static final int px_qp_449 = 2131232111;
        public static final int px_qp_45 = 2131232112;
        public static final int px_qp_450 = 2131232113;
        public static final int px_qp_451 = 2131232114;
        public static final int px_qp_452 = 2131232115;
        public static final int px_qp_453 = 2131232116;
        public static final int px_qp_454 = 2131232117;
        public static final int px_qp_455 = 2131232118;
        public static final int px_qp_456 = 2131232119;
        public static final int px_qp_457 = 2131232120;
        public static final int px_qp_458 = 2131232121;
        public static final int px_qp_459 = 2131232122;
        public static final int px_qp_46 = 2131232123;
        public static final int px_qp_460 = 2131232124;
        public static final int px_qp_461 = 2131232125;
        public static final int px_qp_462 = 2131232126;
        public static final int px_qp_463 = 2131232127;
        public static final int px_qp_464 = 2131232128;
        public static final int px_qp_465 = 2131232129;
        public static final int px_qp_466 = 2131232130;
        public static final int px_qp_467 = 2131232131;
        public static final int px_qp_468 = 2131232132;
        public static final int px_qp_469 = 2131232133;
        public static final int px_qp_47 = 2131232134;
        public static final int px_qp_470 = 2131232135;
        public static final int px_qp_471 = 2131232136;
        public static final int px_qp_472 = 2131232137;
        public static final int px_qp_473 = 2131232138;
        public static final int px_qp_474 = 2131232139;
        public static final int px_qp_475 = 2131232140;
        public static final int px_qp_476 = 2131232141;
        public static final int px_qp_477 = 2131232142;
        public static final int px_qp_478 = 2131232143;
        public static final int px_qp_479 = 2131232144;
        public static final int px_qp_48 = 2131232145;
        public static final int px_qp_480 = 2131232146;
        public static final int px_qp_481 = 2131232147;
        public static final int px_qp_482 = 2131232148;
        public static final int px_qp_483 = 2131232149;
        public static final int px_qp_484 = 2131232150;
        public static final int px_qp_485 = 2131232151;
        public static final int px_qp_486 = 2131232152;
        public static final int px_qp_487 = 2131232153;
        public static final int px_qp_488 = 2131232154;
        public static final int px_qp_489 = 2131232155;
        public static final int px_qp_49 = 2131232156;
        public static final int px_qp_490 = 2131232157;
        public static final int px_qp_491 = 2131232158;
        public static final int px_qp_492 = 2131232159;
        public static final int px_qp_493 = 2131232160;
        public static final int px_qp_494 = 2131232161;
        public static final int px_qp_495 = 2131232162;
        public static final int px_qp_496 = 2131232163;
        public static final int px_qp_497 = 2131232164;
        public static final int px_qp_498 = 2131232165;
        public static final int px_qp_499 = 2131232166;
        /**
         * px_qp_5 comes after px_qp_499 and before px_qp_50. Its value 2131232167 continues the
         * run by one.
         */
        public static final int px_qp_5 = 2131232167;
        public static final int px_qp_50 = 2131232168;
        public static final int px_qp_500 = 2131232169;
        public static final int px_qp_501 = 2131232170;
        public static final int px_qp_502 = 2131232171;
        public static final int px_qp_503 = 2131232172;
        public static final int px_qp_504 = 2131232173;
        public static final int px_qp_505 = 2131232174;
        public static final int px_qp_506 = 2131232175;
        public static final int px_qp_507 = 2131232176;
        public static final int px_qp_508 = 2131232177;
        public static final int px_qp_509 = 2131232178;
        public static final int px_qp_51 = 2131232179;
        public static final int px_qp_510 = 2131232180;
        public static final int px_qp_511 = 2131232181;
        public static final int px_qp_512 = 2131232182;
        public static final int px_qp_513 = 2131232183;
        public static final int px_qp_514 = 2131232184;
        public static final int px_qp_515 = 2131232185;
        public static final int px_qp_516 = 2131232186;
        public static final int px_qp_517 = 2131232187;
        public static final int px_qp_518 = 2131232188;
        public static final int px_qp_519 = 2131232189;
        public static final int px_qp_52 = 2131232190;
        public static final int px_qp_520 = 2131232191;
        public static final int px_qp_521 = 2131232192;
        public static final int px_qp_522 = 2131232193;
        public static final int px_qp_523 = 2131232194;
        public static final int px_qp_524 = 2131232195;
        public static final int px_qp_525 = 2131232196;
        public static final int px_qp_526 = 2131232197;
        public static final int px_qp_527 = 2131232198;
        public static final int px_qp_528 = 2131232199;
        public static final int px_qp_529 = 2131232200;
        public static final int px_qp_53 = 2131232201;
        public static final int px_qp_530 = 2131232202;
        public static final int px_qp_531 = 2131232203;
        public static final int px_qp_532 = 2131232204;
        public static final int px_qp_533 = 2131232205;
        public static final int px_qp_534 = 2131232206;
        public static final int px_qp_535 = 2131232207;
        public static final int px_qp_536 = 2131232208;
        public static final int px_qp_537 = 2131232209;
        public static final int px_qp_538 = 2131232210;
        public static final int px_qp_539 = 2131232211;
        public static final int px_qp_54 = 2131232212;
        public static final int px_qp_540 = 2131232213;
        public static final int px_qp_541 = 2131232214;
        public static final int px_qp_542 = 2131232215;
        public static final int px_qp_543 = 2131232216;
        public static final int px_qp_544 = 2131232217;
        public static final int px_qp_545 = 2131232218;
        public static final int px_qp_546 = 2131232219;
        public static final int px_qp_547 = 2131232220;
        public static final int px_qp_548 = 2131232221;
        public static final int px_qp_549 = 2131232222;
        public static final int px_qp_55 = 2131232223;
        public static final int px_qp_550 = 2131232224;
        public static final int px_qp_551 = 2131232225;
        public static final int px_qp_552 = 2131232226;
        public static final int px_qp_553 = 2131232227;
        public static final int px_qp_554 = 2131232228;
        public static final int px_qp_555 = 2131232229;
        public static final int px_qp_556 = 2131232230;
        public static final int px_qp_557 = 2131232231;
        public static final int px_qp_558 = 2131232232;
        public static final int px_qp_559 = 2131232233;
        public static final int px_qp_56 = 2131232234;
        public static final int px_qp_560 = 2131232235;
        public static final int px_qp_561 = 2131232236;
        public static final int px_qp_562 = 2131232237;
        public static final int px_qp_563 = 2131232238;
        public static final int px_qp_564 = 2131232239;
        public static final int px_qp_565 = 2131232240;
        public static final int px_qp_566 = 2131232241;
        public static final int px_qp_567 = 2131232242;
        public static final int px_qp_568 = 2131232243;
        public static final int px_qp_569 = 2131232244;
        public static final int px_qp_57 = 2131232245;
        public static final int px_qp_570 = 2131232246;
        public static final int px_qp_571 = 2131232247;
        public static final int px_qp_572 = 2131232248;
        public static final int px_qp_573 = 2131232249;
        public static final int px_qp_574 = 2131232250;
        public static final int px_qp_575 = 2131232251;
        public static final int px_qp_576 = 2131232252;
        public static final int px_qp_577 = 2131232253;
        public static final int px_qp_578 = 2131232254;
        public static final int px_qp_579 = 2131232255;
        public static final int px_qp_58 = 2131232256;
        public static final int px_qp_580 = 2131232257;
        public static final int px_qp_581 = 2131232258;
        public static final int px_qp_582 = 2131232259;
        public static final int px_qp_583 = 2131232260;
        public static final int px_qp_584 = 2131232261;
        public static final int px_qp_585 = 2131232262;
        public static final int px_qp_586 = 2131232263;
        public static final int px_qp_587 = 2131232264;
        public static final int px_qp_588 = 2131232265;
        public static final int px_qp_589 = 2131232266;
        public static final int px_qp_59 = 2131232267;
        public static final int px_qp_590 = 2131232268;
        public static final int px_qp_591 = 2131232269;
        public static final int px_qp_592 = 2131232270;
        public static final int px_qp_593 = 2131232271;
        public static final int px_qp_594 = 2131232272;
        public static final int px_qp_595 = 2131232273;
        public static final int px_qp_596 = 2131232274;
        public static final int px_qp_597 = 2131232275;
        public static final int px_qp_598 = 2131232276;
        public static final int px_qp_599 = 2131232277;
        /**
         * px_qp_6 is placed after px_qp_599 under the same text-order rule.
         */
        public static final int px_qp_6 = 2131232278;
        public static final int px_qp_60 = 2131232279;
        public static final int px_qp_600 = 2131232280;
        public static final int px_qp_601 = 2131232281;
        public static final int px_qp_602 = 2131232282;
        public static final int px_qp_603 = 2131232283;
        public static final int px_qp_604 = 2131232284;
        public static final int px_qp_605 = 2131232285;
        public static final int px_qp_606 = 2131232286;
        public static final int px_qp_607 = 2131232287;
        public static final int px_qp_608 = 2131232288;
        public static final int px_qp_609 = 2131232289;
        public static final int px_qp_61 = 2131232290;
        public static final int px_qp_610 = 2131232291;
        public static final int px_qp_611 = 2131232292;
        public static final int px_qp_612 = 2131232293;
        public static final int px_qp_613 = 2131232294;
        public static final int px_qp_614 = 2131232295;
        public static final int px_qp_615 = 2131232296;
        public static final int px_qp_616 = 2131232297;
        public static final int px_qp_617 = 2131232298;
        public static final int px_qp_618 = 2131232299;
        public static final int px_qp_619 = 2131232300;
        public static final int px_qp_62 = 2131232301;
        public static final int px_qp_620 = 2131232302;
        public static final int px_qp_621 = 2131232303;
        public static final int px_qp_622 = 2131232304;
        public static final int px_qp_623 = 2131232305;
        public static final int px_qp_624 = 2131232306;
        public static final int px_qp_625 = 2131232307;
        public static final int px_qp_626 = 2131232308;
        public static final int px_qp_627 = 2131232309;
        public static final int px_qp_628 = 2131232310;
        public static final int px_qp_629 = 2131232311;
        public static final int px_qp_63 = 2131232312;
        public static final int px_qp_630 = 2131232313;
        public static final int px_qp_631 = 2131232314;
        public static final int px_qp_632 = 2131232315;
        public static final int px_qp_633 = 2131232316;
        public static final int px_qp_634 = 2131232317;
        public static final int px_qp_635 = 2131232318;
        public static final int px_qp_636 = 2131232319;
        public static final int px_qp_637 = 2131232320;
        public static final int px_qp_638 = 2131232321;
        public static final int px_qp_639 = 2131232322;
        public static final int px_qp_64 = 2131232323;
        public static final int px_qp_640 = 2131232324;
        public static final int px_qp_641 = 2131232325;
        public static final int px_qp_642 = 2131232326;
        public static final int px_qp_643 = 2131232327;
        public static final int px_qp_644 = 2131232328;
        public static final int px_qp_645 = 2131232329;
        public static final int px_qp_646 = 2131232330;
        public static final int px_qp_647 = 2131232331;
        public static final int px_qp_648 = 2131232332;
        public static final int px_qp_649 = 2131232333;
        public static final int px_qp_65 = 2131232334;
        public static final int px_qp_650 = 2131232335;
        public static final int px_qp_651 = 2131232336;
        public static final int px_qp_652 = 2131232337;
        public static final int px_qp_653 = 2131232338;
        public static final int px_qp_654 = 2131232339;
        public static final int px_qp_655 = 2131232340;
        public static final int px_qp_656 = 2131232341;
        public static final int px_qp_657 = 2131232342;
        public static final int px_qp_658 = 2131232343;
        public static final int px_qp_659 = 2131232344;
        public static final int px_qp_66 = 2131232345;
        public static final int px_qp_660 = 2131232346;
        public static final int px_qp_661 = 2131232347;
        public static final int px_qp_662 = 2131232348;
        public static final int px_qp_663 = 2131232349;
        public static final int px_qp_664 = 2131232350;
        public static final int px_qp_665 = 2131232351;
        public static final int px_qp_666 = 2131232352;
        public static final int px_qp_667 = 2131232353;
        public static final int px_qp_668 = 2131232354;
        public static final int px_qp_669 = 2131232355;
        public static final int px_qp_67 = 2131232356;
        public static final int px_qp_670 = 2131232357;
        public static final int px_qp_671 = 2131232358;
        public static final int px_qp_672 = 2131232359;
        public static final int px_qp_673 = 2131232360;
        public static final int px_qp_674 = 2131232361;
        public static final int px_qp_675 = 2131232362;
        public static final int px_qp_676 = 2131232363;
        public static final int px_qp_677 = 2131232364;
        public static final int px_qp_678 = 2131232365;
        public static final int px_qp_679 = 2131232366;
        public static final int px_qp_68 = 2131232367;
        public static final int px_qp_680 = 2131232368;
        public static final int px_qp_681 = 2131232369;
        public static final int px_qp_682 = 2131232370;
        public static final int px_qp_683 = 2131232371;
        public static final int px_qp_684 = 2131232372;
        public static final int px_qp_685 = 2131232373;
        public static final int px_qp_686 = 2131232374;
        public static final int px_qp_687 = 2131232375;
        public static final int px_qp_688 = 2131232376;
        public static final int px_qp_689 = 2131232377;
        public static final int px_qp_69 = 2131232378;
        public static final int px_qp_690 = 2131232379;
        public static final int px_qp_691 = 2131232380;
        public static final int px_qp_692 = 2131232381;
        public static final int px_qp_693 = 2131232382;
        public static final int px_qp_694 = 2131232383;
        public static final int px_qp_695 = 2131232384;
        public static final int px_qp_696 = 2131232385;
        public static final int px_qp_697 = 2131232386;
        public static final int px_qp_698 = 2131232387;
        public static final int px_qp_699 = 2131232388;
        /**
         * px_qp_7 is placed after px_qp_699. The entries after it run up to px_qp_715 with no
         * gaps.
         */
        public static final int px_qp_7 = 2131232389;
        public static final int px_qp_70 = 2131232390;
        public static final int px_qp_700 = 2131232391;
        public static final int px_qp_701 = 2131232392;
        public static final int px_qp_702 = 2131232393;
        public static final int px_qp_703 = 2131232394;
        public static final int px_qp_704 = 2131232395;
        public static final int px_qp_705 = 2131232396;
        public static final int px_qp_706 = 2131232397;
        public static final int px_qp_707 = 2131232398;
        public static final int px_qp_708 = 2131232399;
        public static final int px_qp_709 = 2131232400;
        public static final int px_qp_71 = 2131232401;
        public static final int px_qp_710 = 2131232402;
        public static final int px_qp_711 = 2131232403;
        public static final int px_qp_712 = 2131232404;
        public static final int px_qp_713 = 2131232405;
        public static final int px_qp_714 = 2131232406;
        /**
         * This is the highest value in the class, 2131232407. Code that assumes the run ends here
         * will break if names sorting after px_qp_715 are ever added.
         */
        public static final int px_qp_715 = 2131232407;
    }
}
