/*
 * Declares 264 named int constants and nothing else, so the class holds no state and needs no call
 * order. Most names come in triples: a base name followed by the same name with _filled and with
 * _outlined. Some bases also have longer variants such as _empty or _with_gear, each with its own
 * triple. The values rise by one in ASCII order of the full names, from 2131231018 up to
 * 2131231284. The only break is one skipped run of three values.
 */
package unnamed;

/**
 * The abstract modifier stops direct instantiation, so the constants are read statically. Every
 * field is a static final int set from a literal, which makes each one a compile-time constant.
 * Java copies such a value into any class that reads it, so changing a number here takes effect
 * only once the code that reads it is recompiled. The same property lets these names appear as
 * case labels in a switch.
 */
public abstract class TabIconResources {
    /**
     * The first triple shows the usual layout: the base name holds the lowest value, _filled holds
     * one more, and _outlined holds two more (2131231018, 2131231019, 2131231020).
     */
    public static final int ic_tab_animal_footprint = 2131231018;
    public static final int ic_tab_animal_footprint_filled = 2131231019;
    public static final int ic_tab_animal_footprint_outlined = 2131231020;

    /**
     * Each triple starts one above the previous triple's outlined value. Here 2131231020 + 1 gives
     * 2131231021, and this holds throughout the class except at the skipped run before
     * ic_tab_navigation_arrow.
     */
    public static final int ic_tab_badminton_ball = 2131231021;
    public static final int ic_tab_badminton_ball_filled = 2131231022;
    public static final int ic_tab_badminton_ball_outlined = 2131231023;

    public static final int ic_tab_bell = 2131231024;
    public static final int ic_tab_bell_filled = 2131231025;
    public static final int ic_tab_bell_outlined = 2131231026;

    public static final int ic_tab_bookmark = 2131231027;
    public static final int ic_tab_bookmark_filled = 2131231028;
    public static final int ic_tab_bookmark_outlined = 2131231029;

    public static final int ic_tab_bubble = 2131231030;
    public static final int ic_tab_bubble_filled = 2131231031;
    public static final int ic_tab_bubble_outlined = 2131231032;

    /**
     * Because values follow ASCII name order, the _empty and _with_text variants sort between the
     * base and its _filled name, so base + 1 is not the filled variant here. 2131231033 + 1 is
     * ic_tab_calendar_empty. ic_tab_calendar_filled is base + 4 (2131231037) and
     * ic_tab_calendar_outlined is base + 5.
     */
    public static final int ic_tab_calendar = 2131231033;
    public static final int ic_tab_calendar_empty = 2131231034;
    public static final int ic_tab_calendar_empty_filled = 2131231035;
    public static final int ic_tab_calendar_empty_outlined = 2131231036;
    public static final int ic_tab_calendar_filled = 2131231037;
    public static final int ic_tab_calendar_outlined = 2131231038;
    public static final int ic_tab_calendar_with_text = 2131231039;
    public static final int ic_tab_calendar_with_text_filled = 2131231040;
    public static final int ic_tab_calendar_with_text_outlined = 2131231041;

    public static final int ic_tab_carrot_apple = 2131231042;
    public static final int ic_tab_carrot_apple_filled = 2131231043;
    public static final int ic_tab_carrot_apple_outlined = 2131231044;

    public static final int ic_tab_cart = 2131231045;
    public static final int ic_tab_cart_filled = 2131231046;
    public static final int ic_tab_cart_outlined = 2131231047;

    public static final int ic_tab_cat = 2131231048;
    public static final int ic_tab_cat_filled = 2131231049;
    public static final int ic_tab_cat_outlined = 2131231050;

    public static final int ic_tab_chat_bubble = 2131231051;
    public static final int ic_tab_chat_bubble_filled = 2131231052;
    public static final int ic_tab_chat_bubble_outlined = 2131231053;

    public static final int ic_tab_chess_horse = 2131231054;
    public static final int ic_tab_chess_horse_filled = 2131231055;
    public static final int ic_tab_chess_horse_outlined = 2131231056;

    /**
     * Here the plain triple stays together, because "_f" and "_o" sort before "_s" and "_w".
     * ic_tab_clock_filled is base + 1 (2131231058), and the _simple and _with_arrow triples follow
     * it.
     */
    public static final int ic_tab_clock = 2131231057;
    public static final int ic_tab_clock_filled = 2131231058;
    public static final int ic_tab_clock_outlined = 2131231059;
    public static final int ic_tab_clock_simple = 2131231060;
    public static final int ic_tab_clock_simple_filled = 2131231061;
    public static final int ic_tab_clock_simple_outlined = 2131231062;
    public static final int ic_tab_clock_with_arrow = 2131231063;
    public static final int ic_tab_clock_with_arrow_filled = 2131231064;
    public static final int ic_tab_clock_with_arrow_outlined = 2131231065;

    public static final int ic_tab_contact = 2131231066;
    public static final int ic_tab_contact_filled = 2131231067;
    public static final int ic_tab_contact_outlined = 2131231068;

    public static final int ic_tab_credit_card = 2131231069;
    public static final int ic_tab_credit_card_filled = 2131231070;
    public static final int ic_tab_credit_card_outlined = 2131231071;

    public static final int ic_tab_crossword_with_pen = 2131231072;
    public static final int ic_tab_crossword_with_pen_filled = 2131231073;
    public static final int ic_tab_crossword_with_pen_outlined = 2131231074;

    public static final int ic_tab_crown = 2131231075;
    public static final int ic_tab_crown_filled = 2131231076;
    public static final int ic_tab_crown_outlined = 2131231077;

    public static final int ic_tab_cursor_click = 2131231078;
    public static final int ic_tab_cursor_click_filled = 2131231079;
    public static final int ic_tab_cursor_click_outlined = 2131231080;

    public static final int ic_tab_dog = 2131231081;
    public static final int ic_tab_dog_filled = 2131231082;
    public static final int ic_tab_dog_outlined = 2131231083;

    public static final int ic_tab_download = 2131231084;
    public static final int ic_tab_download_filled = 2131231085;
    public static final int ic_tab_download_outlined = 2131231086;

    /**
     * Twelve values, 2131231087 to 2131231098, run under this base. "outlined" sorts after "news"
     * and "open", so ic_tab_envelope_outlined is base + 8 (2131231095). ic_tab_envelope_filled is
     * still base + 1, because "filled" sorts before "news".
     */
    public static final int ic_tab_envelope = 2131231087;
    public static final int ic_tab_envelope_filled = 2131231088;
    public static final int ic_tab_envelope_news = 2131231089;
    public static final int ic_tab_envelope_news_filled = 2131231090;
    public static final int ic_tab_envelope_news_outlined = 2131231091;
    public static final int ic_tab_envelope_open = 2131231092;
    public static final int ic_tab_envelope_open_filled = 2131231093;
    public static final int ic_tab_envelope_open_outlined = 2131231094;
    public static final int ic_tab_envelope_outlined = 2131231095;
    public static final int ic_tab_envelope_with_heart = 2131231096;
    public static final int ic_tab_envelope_with_heart_filled = 2131231097;
    public static final int ic_tab_envelope_with_heart_outlined = 2131231098;

    /**
     * The _circle triple sorts ahead of "filled", so ic_tab_facebook_filled is base + 4
     * (2131231103) and ic_tab_facebook_outlined is base + 5.
     */
    public static final int ic_tab_facebook = 2131231099;
    public static final int ic_tab_facebook_circle = 2131231100;
    public static final int ic_tab_facebook_circle_filled = 2131231101;
    public static final int ic_tab_facebook_circle_outlined = 2131231102;
    public static final int ic_tab_facebook_filled = 2131231103;
    public static final int ic_tab_facebook_outlined = 2131231104;

    public static final int ic_tab_first_news = 2131231105;
    public static final int ic_tab_first_news_filled = 2131231106;
    public static final int ic_tab_first_news_outlined = 2131231107;

    public static final int ic_tab_fishing_hook = 2131231108;
    public static final int ic_tab_fishing_hook_filled = 2131231109;
    public static final int ic_tab_fishing_hook_outlined = 2131231110;

    public static final int ic_tab_fishing_pole_with_fish = 2131231111;
    public static final int ic_tab_fishing_pole_with_fish_filled = 2131231112;
    public static final int ic_tab_fishing_pole_with_fish_outlined = 2131231113;

    public static final int ic_tab_flower = 2131231114;
    public static final int ic_tab_flower_filled = 2131231115;
    public static final int ic_tab_flower_outlined = 2131231116;

    public static final int ic_tab_football = 2131231117;
    public static final int ic_tab_football_filled = 2131231118;
    public static final int ic_tab_football_outlined = 2131231119;

    public static final int ic_tab_gallery = 2131231120;
    public static final int ic_tab_gallery_filled = 2131231121;
    public static final int ic_tab_gallery_outlined = 2131231122;

    public static final int ic_tab_game_controller = 2131231123;
    public static final int ic_tab_game_controller_filled = 2131231124;
    public static final int ic_tab_game_controller_outlined = 2131231125;

    public static final int ic_tab_gear = 2131231126;
    public static final int ic_tab_gear_filled = 2131231127;
    public static final int ic_tab_gear_outlined = 2131231128;

    public static final int ic_tab_globe = 2131231129;
    public static final int ic_tab_globe_filled = 2131231130;
    public static final int ic_tab_globe_outlined = 2131231131;
    /**
     * "with_users" sorts after "outlined", so the plain globe triple at 2131231129–2131231131
     * stays contiguous and this second triple follows it directly.
     */
    public static final int ic_tab_globe_with_users = 2131231132;
    public static final int ic_tab_globe_with_users_filled = 2131231133;
    public static final int ic_tab_globe_with_users_outlined = 2131231134;

    public static final int ic_tab_grid = 2131231135;
    public static final int ic_tab_grid_filled = 2131231136;
    public static final int ic_tab_grid_outlined = 2131231137;

    public static final int ic_tab_hand_shake = 2131231138;
    public static final int ic_tab_hand_shake_filled = 2131231139;
    public static final int ic_tab_hand_shake_outlined = 2131231140;

    public static final int ic_tab_hand_with_sprout = 2131231141;
    public static final int ic_tab_hand_with_sprout_filled = 2131231142;
    public static final int ic_tab_hand_with_sprout_outlined = 2131231143;

    public static final int ic_tab_happy_sad_mask = 2131231144;
    public static final int ic_tab_happy_sad_mask_filled = 2131231145;
    public static final int ic_tab_happy_sad_mask_outlined = 2131231146;

    public static final int ic_tab_headphones = 2131231147;
    public static final int ic_tab_headphones_filled = 2131231148;
    public static final int ic_tab_headphones_outlined = 2131231149;

    public static final int ic_tab_headset = 2131231150;
    public static final int ic_tab_headset_filled = 2131231151;
    public static final int ic_tab_headset_outlined = 2131231152;

    public static final int ic_tab_heart = 2131231153;
    public static final int ic_tab_heart_filled = 2131231154;
    public static final int ic_tab_heart_outlined = 2131231155;

    public static final int ic_tab_house = 2131231156;
    public static final int ic_tab_house_filled = 2131231157;
    public static final int ic_tab_house_outlined = 2131231158;

    public static final int ic_tab_images_text = 2131231159;
    public static final int ic_tab_images_text_filled = 2131231160;
    public static final int ic_tab_images_text_outlined = 2131231161;

    public static final int ic_tab_info_circle = 2131231162;
    public static final int ic_tab_info_circle_filled = 2131231163;
    public static final int ic_tab_info_circle_outlined = 2131231164;

    public static final int ic_tab_instagram = 2131231165;
    public static final int ic_tab_instagram_filled = 2131231166;
    public static final int ic_tab_instagram_outlined = 2131231167;

    public static final int ic_tab_laptop = 2131231168;
    public static final int ic_tab_laptop_filled = 2131231169;
    public static final int ic_tab_laptop_outlined = 2131231170;

    public static final int ic_tab_light_bulb_with_glow = 2131231171;
    public static final int ic_tab_light_bulb_with_glow_filled = 2131231172;
    public static final int ic_tab_light_bulb_with_glow_outlined = 2131231173;

    /**
     * ic_tab_link_filled precedes ic_tab_linkedin_square because '_' (95) sorts before 'e' (101)
     * in ASCII. The shorter base's whole triple therefore comes first.
     */
    public static final int ic_tab_link = 2131231174;
    public static final int ic_tab_link_filled = 2131231175;
    public static final int ic_tab_link_outlined = 2131231176;

    public static final int ic_tab_linkedin_square = 2131231177;
    public static final int ic_tab_linkedin_square_filled = 2131231178;
    public static final int ic_tab_linkedin_square_outlined = 2131231179;

    public static final int ic_tab_list = 2131231180;
    public static final int ic_tab_list_filled = 2131231181;
    public static final int ic_tab_list_outlined = 2131231182;

    /**
     * "on_map" sorts between "filled" and "outlined" because 'n' precedes 'u'. That leaves
     * ic_tab_location_pin_filled at base + 1, but pushes ic_tab_location_pin_outlined to base + 5
     * (2131231188).
     */
    public static final int ic_tab_location_pin = 2131231183;
    public static final int ic_tab_location_pin_filled = 2131231184;
    public static final int ic_tab_location_pin_on_map = 2131231185;
    public static final int ic_tab_location_pin_on_map_filled = 2131231186;
    public static final int ic_tab_location_pin_on_map_outlined = 2131231187;
    public static final int ic_tab_location_pin_outlined = 2131231188;

    public static final int ic_tab_magnifier = 2131231189;
    public static final int ic_tab_magnifier_filled = 2131231190;
    public static final int ic_tab_magnifier_outlined = 2131231191;

    public static final int ic_tab_map = 2131231192;
    public static final int ic_tab_map_filled = 2131231193;
    public static final int ic_tab_map_outlined = 2131231194;

    public static final int ic_tab_megaphone = 2131231195;
    public static final int ic_tab_megaphone_filled = 2131231196;
    public static final int ic_tab_megaphone_outlined = 2131231197;

    public static final int ic_tab_microphone = 2131231198;
    public static final int ic_tab_microphone_filled = 2131231199;
    public static final int ic_tab_microphone_outlined = 2131231200;

    /**
     * The previous outlined value is 2131231200, but this one is 2131231204. No constant in this
     * class uses 2131231201 to 2131231203. As a result the 264 names cover a span of 267 values,
     * and not every value between the first and last has a name here.
     */
    public static final int ic_tab_navigation_arrow = 2131231204;
    public static final int ic_tab_navigation_arrow_filled = 2131231205;
    public static final int ic_tab_navigation_arrow_outlined = 2131231206;

    /**
     * ic_tab_news_filled and ic_tab_news_outlined come before ic_tab_newspaper because '_' sorts
     * before 'p'. For the same reason the newspaper triple precedes ic_tab_newspaper_roll.
     */
    public static final int ic_tab_news = 2131231207;
    public static final int ic_tab_news_filled = 2131231208;
    public static final int ic_tab_news_outlined = 2131231209;

    public static final int ic_tab_newspaper = 2131231210;
    public static final int ic_tab_newspaper_filled = 2131231211;
    public static final int ic_tab_newspaper_outlined = 2131231212;

    public static final int ic_tab_newspaper_roll = 2131231213;
    public static final int ic_tab_newspaper_roll_filled = 2131231214;
    public static final int ic_tab_newspaper_roll_outlined = 2131231215;

    /**
     * ic_tab_note_with_pen sorts before ic_tab_notebook because '_' (95) is lower than 'b' (98).
     * So this triple takes 2131231216–2131231218 and notebook follows at 2131231219.
     */
    public static final int ic_tab_note_with_pen = 2131231216;
    public static final int ic_tab_note_with_pen_filled = 2131231217;
    public static final int ic_tab_note_with_pen_outlined = 2131231218;

    public static final int ic_tab_notebook = 2131231219;
    public static final int ic_tab_notebook_filled = 2131231220;
    public static final int ic_tab_notebook_outlined = 2131231221;

    public static final int ic_tab_plate_with_utensils = 2131231222;
    public static final int ic_tab_plate_with_utensils_filled = 2131231223;
    public static final int ic_tab_plate_with_utensils_outlined = 2131231224;

    public static final int ic_tab_podcaster = 2131231225;
    public static final int ic_tab_podcaster_filled = 2131231226;
    public static final int ic_tab_podcaster_outlined = 2131231227;

    public static final int ic_tab_search = 2131231228;
    public static final int ic_tab_search_filled = 2131231229;
    public static final int ic_tab_search_outlined = 2131231230;

    public static final int ic_tab_shopping_bag = 2131231231;
    public static final int ic_tab_shopping_bag_filled = 2131231232;
    public static final int ic_tab_shopping_bag_outlined = 2131231233;

    public static final int ic_tab_shuttle = 2131231234;
    public static final int ic_tab_shuttle_filled = 2131231235;
    public static final int ic_tab_shuttle_outlined = 2131231236;

    public static final int ic_tab_speech_bubbles = 2131231237;
    public static final int ic_tab_speech_bubbles_filled = 2131231238;
    public static final int ic_tab_speech_bubbles_outlined = 2131231239;

    public static final int ic_tab_sudoku = 2131231240;
    public static final int ic_tab_sudoku_filled = 2131231241;
    public static final int ic_tab_sudoku_outlined = 2131231242;

    /**
     * The _cloud triple sorts between the base and "filled". This makes ic_tab_sun_filled base + 4
     * (2131231247) and ic_tab_sun_outlined base + 5 (2131231248).
     */
    public static final int ic_tab_sun = 2131231243;
    public static final int ic_tab_sun_cloud = 2131231244;
    public static final int ic_tab_sun_cloud_filled = 2131231245;
    public static final int ic_tab_sun_cloud_outlined = 2131231246;
    public static final int ic_tab_sun_filled = 2131231247;
    public static final int ic_tab_sun_outlined = 2131231248;

    public static final int ic_tab_tik_tok = 2131231249;
    public static final int ic_tab_tik_tok_filled = 2131231250;
    public static final int ic_tab_tik_tok_outlined = 2131231251;

    public static final int ic_tab_tools = 2131231252;
    public static final int ic_tab_tools_filled = 2131231253;
    public static final int ic_tab_tools_outlined = 2131231254;

    public static final int ic_tab_trophy = 2131231255;
    public static final int ic_tab_trophy_filled = 2131231256;
    public static final int ic_tab_trophy_outlined = 2131231257;
    /**
     * "with_star" sorts after "outlined", so the plain trophy triple keeps base, base + 1 and base
     * + 2 (2131231255–2131231257), and this triple continues from 2131231258.
     */
    public static final int ic_tab_trophy_with_star = 2131231258;
    public static final int ic_tab_trophy_with_star_filled = 2131231259;
    public static final int ic_tab_trophy_with_star_outlined = 2131231260;

    /**
     * Nine values, 2131231261 to 2131231269, share this base. The plain triple comes first, then
     * _with_gear, then _with_paper, because "outlined" sorts before "with".
     */
    public static final int ic_tab_user = 2131231261;
    public static final int ic_tab_user_filled = 2131231262;
    public static final int ic_tab_user_outlined = 2131231263;
    public static final int ic_tab_user_with_gear = 2131231264;
    public static final int ic_tab_user_with_gear_filled = 2131231265;
    public static final int ic_tab_user_with_gear_outlined = 2131231266;
    public static final int ic_tab_user_with_paper = 2131231267;
    public static final int ic_tab_user_with_paper_filled = 2131231268;
    public static final int ic_tab_user_with_paper_outlined = 2131231269;

    /**
     * ic_tab_users sorts after every ic_tab_user_ name because '_' (95) is lower than 's' (115).
     * That places it at 2131231270, one past ic_tab_user_with_paper_outlined.
     */
    public static final int ic_tab_users = 2131231270;
    public static final int ic_tab_users_filled = 2131231271;
    public static final int ic_tab_users_outlined = 2131231272;

    public static final int ic_tab_video = 2131231273;
    public static final int ic_tab_video_filled = 2131231274;
    public static final int ic_tab_video_outlined = 2131231275;

    public static final int ic_tab_web = 2131231276;
    public static final int ic_tab_web_filled = 2131231277;
    public static final int ic_tab_web_outlined = 2131231278;

    public static final int ic_tab_x_square = 2131231279;
    public static final int ic_tab_x_square_filled = 2131231280;
    public static final int ic_tab_x_square_outlined = 2131231281;

    /**
     * This triple ends the run. Its outlined value, 2131231284, is 266 above the first value,
     * 2131231018, so the class spans 267 values, of which 264 are named here after the skipped
     * three.
     */
    public static final int ic_tab_youtube = 2131231282;
    public static final int ic_tab_youtube_filled = 2131231283;
    public static final int ic_tab_youtube_outlined = 2131231284;

}
