/*
 * Holds a fixed set of terminal color schemes and looks them up by name. Each scheme is built from
 * a name and a series of Android packed RGB colors. A static initializer runs once at class load,
 * after the scheme constants are built, and fills three shared structures: a public list of
 * selectable names, a lowercase-keyed index over that list, and a list of every scheme object.
 * findSchemeName maps a typed name, ignoring case, to the spelling used in the name list, while
 * findScheme matches exact names against the scheme objects and otherwise returns the "Termius
 * Dark" scheme. The two lookups cover different sets: the name list holds 17 entries and the
 * scheme list 24, so callers normally pass a name through findSchemeName before findScheme.
 */
package terminal.theme;

import android.graphics.Color;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Definition of all the supported color schemes.
 */
public final class ColorSchemes {

    // List of all the supported scheme names
    public static final List<String> schemeNames = new ArrayList<>();

    // index scheme names so they can be found regardless of their case
    private static final Map<String, String> schemeNameIndex = new HashMap<>();

    // List of all color schemes
    private static final List<ColorScheme> allSchemes = new ArrayList<>();

    //! "Dark Pastel" color scheme.
    private static final ColorScheme defaultScheme = new ColorScheme(
            "Dark Pastel", Color.rgb(0, 0, 0), Color.rgb(181, 213, 255),
            Color.rgb(187, 187, 187), Color.rgb(0, 0, 0), Color.rgb(85, 85, 85),
            Color.rgb(255, 85, 85), Color.rgb(255, 85, 85), Color.rgb(85, 255, 85),
            Color.rgb(85, 255, 85), Color.rgb(255, 255, 85), Color.rgb(255, 255, 85),
            Color.rgb(85, 85, 255), Color.rgb(85, 85, 255), Color.rgb(255, 85, 255),
            Color.rgb(255, 85, 255), Color.rgb(85, 255, 255), Color.rgb(85, 255, 255),
            Color.rgb(187, 187, 187), Color.rgb(255, 255, 255), Color.rgb(255, 255, 255),
            Color.rgb(255, 94, 125));

    //! "Desert" color scheme.
    private static final ColorScheme desertScheme = new ColorScheme(
            "Desert", Color.rgb(51, 51, 51), Color.rgb(181, 213, 255),
            Color.rgb(0, 255, 0), Color.rgb(77, 77, 77), Color.rgb(85, 85, 85),
            Color.rgb(255, 43, 43), Color.rgb(255, 85, 85), Color.rgb(152, 251, 152),
            Color.rgb(85, 255, 85), Color.rgb(240, 230, 140), Color.rgb(255, 255, 85),
            Color.rgb(205, 133, 63), Color.rgb(135, 206, 255), Color.rgb(255, 222, 173),
            Color.rgb(255, 85, 255), Color.rgb(255, 160, 160), Color.rgb(255, 215, 0),
            Color.rgb(245, 222, 179), Color.rgb(255, 255, 255), Color.rgb(255, 255, 255),
            Color.rgb(255, 215, 0));

    //! "Grass" color scheme.
    private static final ColorScheme grassScheme = new ColorScheme(
            "Grass", Color.rgb(19, 119, 61), Color.rgb(182, 73, 38),
            Color.rgb(140, 40, 0), Color.rgb(0, 0, 0), Color.rgb(85, 85, 85),
            Color.rgb(187, 0, 0), Color.rgb(187, 0, 0), Color.rgb(0, 187, 0),
            Color.rgb(0, 187, 0), Color.rgb(231, 176, 0), Color.rgb(231, 176, 0),
            Color.rgb(0, 0, 163), Color.rgb(0, 0, 187), Color.rgb(149, 0, 98),
            Color.rgb(255, 85, 255), Color.rgb(0, 187, 187), Color.rgb(85, 255, 255),
            Color.rgb(187, 187, 187), Color.rgb(255, 255, 255),
            Color.rgb(255, 240, 165), Color.rgb(255, 176, 59));

    //! "Homebrew" color scheme.
    private static final ColorScheme homebrewScheme = new ColorScheme(
            "Homebrew", Color.rgb(0, 0, 0), Color.rgb(8, 57, 5),
            Color.rgb(35, 255, 24), Color.rgb(0, 0, 0), Color.rgb(102, 102, 102),
            Color.rgb(153, 0, 0), Color.rgb(229, 0, 0), Color.rgb(0, 166, 0),
            Color.rgb(0, 217, 0), Color.rgb(153, 153, 0), Color.rgb(229, 229, 0),
            Color.rgb(0, 0, 178), Color.rgb(0, 0, 255), Color.rgb(178, 0, 178),
            Color.rgb(229, 0, 229), Color.rgb(0, 166, 178), Color.rgb(0, 229, 229),
            Color.rgb(191, 191, 191), Color.rgb(229, 229, 229), Color.rgb(0, 255, 0),
            Color.rgb(0, 255, 0));

    //! "idleToes" color scheme.
    private static final ColorScheme idleToesScheme = new ColorScheme(
            "idleToes", Color.rgb(50, 50, 50), Color.rgb(91, 91, 91),
            Color.rgb(214, 214, 214), Color.rgb(50, 50, 50), Color.rgb(83, 83, 83),
            Color.rgb(210, 82, 82), Color.rgb(240, 112, 112),
            Color.rgb(127, 225, 115), Color.rgb(157, 255, 144),
            Color.rgb(255, 198, 109), Color.rgb(255, 228, 139),
            Color.rgb(64, 152, 255), Color.rgb(94, 183, 247),
            Color.rgb(245, 127, 255), Color.rgb(255, 157, 255),
            Color.rgb(190, 214, 255), Color.rgb(220, 244, 255),
            Color.rgb(238, 238, 236), Color.rgb(255, 255, 255),
            Color.rgb(255, 255, 255), Color.rgb(255, 255, 169));

    //! "Kibble" color scheme.
    private static final ColorScheme kibbleScheme = new ColorScheme(
            "Kibble", Color.rgb(14, 16, 10), Color.rgb(155, 166, 134),
            Color.rgb(159, 218, 156), Color.rgb(77, 77, 77), Color.rgb(90, 90, 90),
            Color.rgb(199, 0, 49), Color.rgb(240, 21, 120), Color.rgb(41, 207, 19),
            Color.rgb(108, 224, 92), Color.rgb(216, 227, 14), Color.rgb(243, 247, 158),
            Color.rgb(52, 73, 209), Color.rgb(151, 164, 247), Color.rgb(132, 0, 255),
            Color.rgb(196, 149, 240), Color.rgb(7, 152, 171),
            Color.rgb(104, 242, 224), Color.rgb(226, 209, 227),
            Color.rgb(255, 255, 255), Color.rgb(247, 247, 247),
            Color.rgb(202, 99, 29));

    //! "Man Page" color scheme.
    private static final ColorScheme manPageScheme = new ColorScheme(
            "Man Page", Color.rgb(254, 244, 156), Color.rgb(164, 201, 205),
            Color.rgb(127, 127, 127), Color.rgb(0, 0, 0), Color.rgb(102, 102, 102),
            Color.rgb(204, 0, 0), Color.rgb(229, 0, 0), Color.rgb(0, 166, 0),
            Color.rgb(0, 217, 0), Color.rgb(153, 153, 0), Color.rgb(229, 229, 0),
            Color.rgb(0, 0, 178), Color.rgb(0, 0, 255), Color.rgb(178, 0, 178),
            Color.rgb(229, 0, 229), Color.rgb(0, 166, 178), Color.rgb(0, 229, 229),
            Color.rgb(204, 204, 204), Color.rgb(229, 229, 229),
            Color.rgb(0, 0, 0), Color.rgb(0, 0, 0));

    //! "Novel" color scheme.
    private static final ColorScheme novelScheme = new ColorScheme(
            "Novel", Color.rgb(223, 219, 195), Color.rgb(164, 163, 144),
            Color.rgb(115, 99, 90), Color.rgb(0, 0, 0), Color.rgb(128, 128, 128),
            Color.rgb(204, 0, 0), Color.rgb(204, 0, 0), Color.rgb(0, 150, 0),
            Color.rgb(0, 150, 0), Color.rgb(208, 107, 0), Color.rgb(208, 107, 0),
            Color.rgb(0, 0, 204), Color.rgb(0, 0, 204), Color.rgb(204, 0, 204),
            Color.rgb(204, 0, 204), Color.rgb(0, 135, 204), Color.rgb(0, 135, 204),
            Color.rgb(204, 204, 204), Color.rgb(255, 255, 255),
            Color.rgb(59, 35, 34), Color.rgb(142, 42, 25));

    //! "Ocean" color scheme.
    private static final ColorScheme oceanScheme = new ColorScheme(
            "Ocean", Color.rgb(34, 79, 188), Color.rgb(33, 109, 255),
            Color.rgb(127, 127, 127), Color.rgb(0, 0, 0), Color.rgb(102, 102, 102),
            Color.rgb(153, 0, 0), Color.rgb(229, 0, 0), Color.rgb(0, 166, 0),
            Color.rgb(0, 217, 0), Color.rgb(153, 153, 0), Color.rgb(229, 229, 0),
            Color.rgb(0, 0, 178), Color.rgb(0, 0, 255), Color.rgb(178, 0, 178),
            Color.rgb(229, 0, 229), Color.rgb(0, 166, 178), Color.rgb(0, 229, 229),
            Color.rgb(191, 191, 191), Color.rgb(229, 229, 229),
            Color.rgb(255, 255, 255), Color.rgb(255, 255, 255));

    //! "Pro" color scheme.
    private static final ColorScheme proScheme = new ColorScheme(
            "Pro", Color.rgb(0, 0, 0), Color.rgb(65, 65, 65), Color.rgb(77, 77, 77),
            Color.rgb(0, 0, 0), Color.rgb(102, 102, 102), Color.rgb(153, 0, 0),
            Color.rgb(229, 0, 0), Color.rgb(0, 166, 0), Color.rgb(0, 217, 0),
            Color.rgb(153, 153, 0), Color.rgb(229, 229, 0), Color.rgb(31, 9, 219),
            Color.rgb(0, 0, 255), Color.rgb(178, 0, 178), Color.rgb(229, 0, 229),
            Color.rgb(0, 166, 178), Color.rgb(0, 229, 229), Color.rgb(191, 191, 191),
            Color.rgb(229, 229, 229), Color.rgb(242, 242, 242),
            Color.rgb(255, 255, 255));

    //! "Red Sands" color scheme.
    private static final ColorScheme redSandsScheme = new ColorScheme(
            "Red Sands", Color.rgb(122, 37, 30), Color.rgb(164, 163, 144),
            Color.rgb(255, 255, 255), Color.rgb(0, 0, 0), Color.rgb(85, 85, 85),
            Color.rgb(255, 63, 0), Color.rgb(187, 0, 0), Color.rgb(0, 187, 0),
            Color.rgb(0, 187, 0), Color.rgb(231, 176, 0), Color.rgb(231, 176, 0),
            Color.rgb(0, 114, 255), Color.rgb(0, 114, 174), Color.rgb(187, 0, 187),
            Color.rgb(255, 85, 255), Color.rgb(0, 187, 187), Color.rgb(85, 255, 255),
            Color.rgb(187, 187, 187), Color.rgb(255, 255, 255),
            Color.rgb(215, 201, 167), Color.rgb(223, 189, 34));

    //! "Symfonic" color scheme.
    private static final ColorScheme symfonicScheme = new ColorScheme(
            "Symfonic", Color.rgb(0, 0, 0), Color.rgb(7, 54, 66),
            Color.rgb(220, 50, 47), Color.rgb(0, 0, 0), Color.rgb(27, 29, 33),
            Color.rgb(220, 50, 47), Color.rgb(220, 50, 47), Color.rgb(86, 219, 58),
            Color.rgb(86, 219, 58), Color.rgb(255, 132, 0), Color.rgb(255, 132, 0),
            Color.rgb(0, 132, 212), Color.rgb(0, 132, 212), Color.rgb(183, 41, 217),
            Color.rgb(183, 41, 217), Color.rgb(204, 204, 255),
            Color.rgb(204, 204, 255), Color.rgb(255, 255, 255),
            Color.rgb(255, 255, 255), Color.rgb(255, 255, 255),
            Color.rgb(255, 132, 0));

    //! "Terminal Basic" color scheme.
    private static final ColorScheme terminalBasicScheme = new ColorScheme(
            "Terminal Basic", Color.rgb(255, 255, 255), Color.rgb(164, 201, 255),
            Color.rgb(127, 127, 127), Color.rgb(0, 0, 0), Color.rgb(102, 102, 102),
            Color.rgb(153, 0, 0), Color.rgb(229, 0, 0), Color.rgb(0, 166, 0),
            Color.rgb(0, 217, 0), Color.rgb(153, 153, 0), Color.rgb(229, 229, 0),
            Color.rgb(0, 0, 178), Color.rgb(0, 0, 255), Color.rgb(178, 0, 178),
            Color.rgb(229, 0, 229), Color.rgb(0, 166, 178), Color.rgb(0, 229, 229),
            Color.rgb(191, 191, 191), Color.rgb(229, 229, 229),
            Color.rgb(0, 0, 0), Color.rgb(0, 0, 0));

    //! Color scheme with a dark indigo background.
    private static final ColorScheme vaughnScheme = new ColorScheme(
            "Vaughn", Color.rgb(37, 35, 78), Color.rgb(181, 213, 255),
            Color.rgb(255, 85, 85), Color.rgb(36, 35, 79), Color.rgb(112, 144, 128),
            Color.rgb(112, 80, 80), Color.rgb(220, 163, 163), Color.rgb(96, 180, 138),
            Color.rgb(96, 180, 138), Color.rgb(223, 175, 143), Color.rgb(240, 223, 175),
            Color.rgb(85, 85, 255), Color.rgb(85, 85, 255), Color.rgb(240, 140, 195),
            Color.rgb(236, 147, 211), Color.rgb(140, 208, 211), Color.rgb(147, 224, 227),
            Color.rgb(112, 144, 128), Color.rgb(255, 255, 255),
            Color.rgb(220, 220, 204), Color.rgb(255, 94, 125));

    //! "Zenburn" color scheme
    private static final ColorScheme zenburnScheme = new ColorScheme(
            "Zenburn", Color.rgb(63, 63, 63), Color.rgb(33, 50, 47),
            Color.rgb(115, 99, 90), Color.rgb(77, 77, 77),
            Color.rgb(112, 144, 128), Color.rgb(112, 80, 80),
            Color.rgb(220, 163, 163), Color.rgb(96, 180, 138),
            Color.rgb(195, 191, 159), Color.rgb(240, 223, 175),
            Color.rgb(224, 207, 159), Color.rgb(80, 96, 112),
            Color.rgb(148, 191, 243), Color.rgb(220, 140, 195),
            Color.rgb(236, 147, 211), Color.rgb(140, 208, 211),
            Color.rgb(147, 224, 227), Color.rgb(220, 220, 204),
            Color.rgb(255, 255, 255), Color.rgb(220, 220, 204),
            Color.rgb(220, 220, 204));

    //! "Silver Aerogel" color scheme.
    private static final ColorScheme silverAerogelScheme = new ColorScheme(
            "Silver Aerogel", Color.rgb(145, 145, 145), Color.rgb(101, 102, 138),
            Color.rgb(217, 217, 217), Color.rgb(0, 0, 0), Color.rgb(102, 102, 102),
            Color.rgb(153, 0, 0), Color.rgb(229, 0, 0), Color.rgb(0, 166, 0),
            Color.rgb(0, 217, 0), Color.rgb(153, 153, 0), Color.rgb(229, 229, 0),
            Color.rgb(0, 0, 178), Color.rgb(0, 0, 255), Color.rgb(178, 0, 178),
            Color.rgb(229, 0, 229), Color.rgb(0, 166, 178), Color.rgb(0, 229, 229),
            Color.rgb(191, 191, 191), Color.rgb(229, 229, 229),
            Color.rgb(0, 0, 0), Color.rgb(255, 255, 255));

    //! "Solarized Dark" color scheme.
    private static final ColorScheme solarizedDarkScheme = new ColorScheme(
            "Solarized Dark", Color.rgb(0, 30, 39), Color.rgb(0, 40, 49),
            Color.rgb(112, 130, 132), Color.rgb(0, 40, 49),
            Color.rgb(0, 30, 39), Color.rgb(209, 28, 36), Color.rgb(189, 54, 19),
            Color.rgb(115, 138, 5), Color.rgb(71, 91, 98), Color.rgb(165, 119, 6),
            Color.rgb(83, 104, 112), Color.rgb(33, 118, 199),
            Color.rgb(112, 130, 132), Color.rgb(198, 28, 111),
            Color.rgb(89, 86, 186), Color.rgb(37, 146, 134),
            Color.rgb(129, 144, 144), Color.rgb(234, 227, 203),
            Color.rgb(252, 244, 220), Color.rgb(112, 130, 132),
            Color.rgb(129, 144, 144));

    //! "Solarized Light" color scheme.
    private static final ColorScheme solarizedLightScheme = new ColorScheme(
            "Solarized Light", Color.rgb(252, 244, 220), Color.rgb(234, 227, 203),
            Color.rgb(83, 104, 112), Color.rgb(0, 40, 49),
            Color.rgb(0, 30, 39), Color.rgb(209, 28, 36), Color.rgb(189, 54, 19),
            Color.rgb(115, 138, 5), Color.rgb(71, 91, 98), Color.rgb(165, 119, 6),
            Color.rgb(83, 104, 112), Color.rgb(33, 118, 199),
            Color.rgb(112, 130, 132), Color.rgb(198, 28, 111),
            Color.rgb(89, 86, 186), Color.rgb(37, 146, 134),
            Color.rgb(129, 144, 144), Color.rgb(234, 227, 203),
            Color.rgb(252, 244, 220), Color.rgb(83, 104, 112),
            Color.rgb(71, 91, 98));

    //! Light brand color scheme.
    private static final ColorScheme termiusLightScheme = new ColorScheme(
            "Termius Light", Color.rgb(213, 221, 224), Color.rgb(50, 54, 74),
            Color.rgb(50, 54, 74), Color.rgb(20, 23, 41), Color.rgb(62, 66, 87),
            Color.rgb(242, 78, 80), Color.rgb(255, 115, 117), Color.rgb(25, 140, 81),
            Color.rgb(33, 181, 104), Color.rgb(200, 137, 60), Color.rgb(248, 170, 75),
            Color.rgb(0, 72, 120), Color.rgb(0, 102, 170), Color.rgb(210, 84, 154),
            Color.rgb(255, 179, 239), Color.rgb(61, 151, 230), Color.rgb(68, 167, 255),
            Color.rgb(238, 238, 238), Color.rgb(247, 249, 250),
            Color.rgb(50, 54, 74), Color.rgb(50, 54, 74));

    //! Dark brand color scheme, also the fallback of findScheme.
    private static final ColorScheme termiusDarkScheme = new ColorScheme(
            "Termius Dark", Color.rgb(20, 23, 41), Color.rgb(33, 181, 104),
            Color.rgb(33, 181, 104), Color.rgb(20, 23, 41), Color.rgb(141, 145, 165),
            Color.rgb(242, 78, 80), Color.rgb(255, 115, 117), Color.rgb(25, 140, 81),
            Color.rgb(0, 204, 116), Color.rgb(248, 170, 75), Color.rgb(255, 203, 0),
            Color.rgb(0, 102, 170), Color.rgb(0, 111, 185), Color.rgb(210, 84, 154),
            Color.rgb(255, 179, 239), Color.rgb(61, 151, 230), Color.rgb(68, 167, 255),
            Color.rgb(237, 241, 242), Color.rgb(247, 249, 250),
            Color.rgb(33, 181, 104), Color.rgb(33, 181, 104));

    //! "Dracula" color scheme.
    private static final ColorScheme draculaScheme = new ColorScheme(
            "Dracula", Color.rgb(40, 42, 54), Color.rgb(68, 71, 90),
            Color.rgb(248, 248, 242), Color.rgb(33, 34, 44), Color.rgb(98, 114, 164),
            Color.rgb(255, 85, 85), Color.rgb(255, 110, 110), Color.rgb(80, 250, 123),
            Color.rgb(105, 255, 148), Color.rgb(241, 250, 140), Color.rgb(255, 255, 165),
            Color.rgb(189, 147, 249), Color.rgb(214, 172, 255), Color.rgb(255, 121, 198),
            Color.rgb(255, 146, 223), Color.rgb(139, 233, 253),
            Color.rgb(164, 255, 255), Color.rgb(248, 248, 242), Color.rgb(255, 255, 255),
            Color.rgb(248, 248, 242), Color.rgb(248, 248, 242));

    //! "Monokai" color scheme.
    private static final ColorScheme monokaiScheme = new ColorScheme(
            "Monokai", Color.rgb(29, 30, 26), Color.rgb(157, 85, 15),
            Color.rgb(112, 129, 131), Color.rgb(0, 0, 0), Color.rgb(97, 94, 75),
            Color.rgb(138, 0, 50), Color.rgb(242, 0, 92), Color.rgb(96, 154, 16),
            Color.rgb(143, 224, 35), Color.rgb(155, 150, 63), Color.rgb(219, 214, 98),
            Color.rgb(28, 1, 162), Color.rgb(44, 0, 254), Color.rgb(100, 62, 165),
            Color.rgb(157, 101, 255), Color.rgb(55, 145, 165), Color.rgb(88, 209, 234),
            Color.rgb(177, 177, 177), Color.rgb(224, 223, 224),
            Color.rgb(249, 249, 249), Color.rgb(249, 249, 249));

    //! "Nord Dark" color scheme.
    private static final ColorScheme nordDarkScheme = new ColorScheme(
            "Nord Dark", Color.rgb(46, 52, 64), Color.rgb(76, 86, 106),
            Color.rgb(216, 222, 233), Color.rgb(59, 66, 82), Color.rgb(76, 86, 106),
            Color.rgb(191, 97, 106), Color.rgb(191, 97, 106), Color.rgb(163, 190, 140),
            Color.rgb(163, 190, 140), Color.rgb(235, 203, 139), Color.rgb(235, 203, 139),
            Color.rgb(129, 161, 193), Color.rgb(129, 161, 193), Color.rgb(180, 142, 173),
            Color.rgb(180, 142, 173), Color.rgb(136, 192, 208), Color.rgb(143, 188, 187),
            Color.rgb(229, 233, 240), Color.rgb(236, 239, 244),
            Color.rgb(216, 222, 233), Color.rgb(216, 222, 233));

    //! "Nord Light" color scheme.
    private static final ColorScheme nordLightScheme = new ColorScheme(
            "Nord Light", Color.rgb(229, 233, 240), Color.rgb(216, 222, 233),
            Color.rgb(136, 192, 208), Color.rgb(59, 66, 81), Color.rgb(76, 85, 106),
            Color.rgb(191, 96, 105), Color.rgb(191, 96, 105), Color.rgb(163, 190, 139),
            Color.rgb(163, 190, 139), Color.rgb(234, 203, 138), Color.rgb(234, 203, 138),
            Color.rgb(129, 161, 193), Color.rgb(129, 161, 193), Color.rgb(180, 141, 172),
            Color.rgb(180, 141, 172), Color.rgb(136, 192, 208), Color.rgb(143, 188, 187),
            Color.rgb(216, 222, 233), Color.rgb(236, 239, 244),
            Color.rgb(65, 72, 88), Color.rgb(65, 72, 88));

    // add all the color schemes
    static {
        // Only these 17 names are published and indexed. The seven schemes built above but not
        // listed here (Dark Pastel, Desert, idleToes, Kibble, Symfonic, Vaughn, Zenburn) can still
        // be returned by findScheme when given their exact name, but findSchemeName returns null
        // for them. A name added here must be spelled exactly as the name passed to its
        // ColorScheme constructor, because findScheme compares without changing case and would
        // otherwise return the dark brand scheme.
        schemeNames.add("Grass");
        schemeNames.add("Homebrew");
        schemeNames.add("Man Page");
        schemeNames.add("Novel");
        schemeNames.add("Ocean");
        schemeNames.add("Pro");
        schemeNames.add("Red Sands");
        schemeNames.add("Silver Aerogel");
        schemeNames.add("Terminal Basic");
        // The order of these adds is the only order the public list has, so anything that iterates
        // schemeNames, such as a picker, shows the names in this sequence.
        schemeNames.add("Solarized Dark");
        schemeNames.add("Solarized Light");
        schemeNames.add("Termius Light");
        schemeNames.add("Termius Dark");
        schemeNames.add("Dracula");
        schemeNames.add("Monokai");
        schemeNames.add("Nord Dark");
        schemeNames.add("Nord Light");
        // build index to find names case-insensitively
        for (String name : schemeNames) {
            // Keys are lowercased and values keep the original spelling, so "solarized DARK" maps
            // to "Solarized Dark". Two names that differ only in case would share a key, and the
            // later put would replace the earlier one; the current 17 are distinct after
            // lowercasing. The index is built only once, here, so entries added to the public
            // schemeNames list after class initialization are never found by findSchemeName.
            schemeNameIndex.put(name.toLowerCase(), name);
        }

        // Static fields are initialized in textual order before this block runs, so every scheme
        // constant is already constructed here and none of these adds inserts null. Order matters
        // to findScheme, which returns the first scheme whose name matches; if two schemes shared
        // a name, the one added earlier would always win.
        allSchemes.add(defaultScheme);
        allSchemes.add(desertScheme);
        allSchemes.add(grassScheme);
        allSchemes.add(homebrewScheme);
        allSchemes.add(idleToesScheme);
        allSchemes.add(kibbleScheme);
        allSchemes.add(manPageScheme);
        allSchemes.add(novelScheme);
        allSchemes.add(oceanScheme);
        allSchemes.add(proScheme);
        allSchemes.add(redSandsScheme);
        allSchemes.add(silverAerogelScheme);
        allSchemes.add(symfonicScheme);
        allSchemes.add(terminalBasicScheme);
        allSchemes.add(vaughnScheme);
        allSchemes.add(zenburnScheme);

        // These eight follow the sixteen above, making 24 entries in all. termiusDarkScheme is
        // added like the others, so an exact "Termius Dark" lookup finds it inside the loop rather
        // than through the fallback return.
        allSchemes.add(solarizedDarkScheme);
        allSchemes.add(solarizedLightScheme);
        allSchemes.add(termiusLightScheme);
        allSchemes.add(termiusDarkScheme);
        allSchemes.add(draculaScheme);
        allSchemes.add(monokaiScheme);
        allSchemes.add(nordDarkScheme);
        allSchemes.add(nordLightScheme);
    }

    //! Returns the canonical form of the given color scheme name
    //!
    //! An empty or null name is returned as given; an unknown name gives null
    public static String findSchemeName(String name) {
        // TextUtils.isEmpty is true for both null and "", so either value skips the index and
        // never reaches toLowerCase, which would throw on null.
        if (TextUtils.isEmpty(name)) {
            // Handing the input back instead of null lets a caller tell "no name given" (null or
            // "") apart from "unknown name", which yields null from the map lookup below.
            return name;
        }
        // The match ignores case but is otherwise exact. "ocean" gives "Ocean", while "Ocean "
        // with a trailing space, or an unpublished scheme such as "Zenburn", gives null. Callers
        // must therefore handle null as well as the empty string returned above.
        return schemeNameIndex.get(name.toLowerCase());
    }

    //! Returns the color scheme with exactly the given name, or the dark brand
    //! scheme if none matches
    public static ColorScheme findScheme(String name) {
        // A linear scan over all 24 schemes with no lowercasing, unlike findSchemeName. A name
        // whose case may differ should be normalized through findSchemeName first, or it will miss
        // its scheme and fall through to the default.
        for (ColorScheme scheme : allSchemes) {
            // equals is called on the stored name, not on the argument, so a null argument does
            // not throw. Since String.equals(null) is false, a null argument simply matches
            // nothing and the loop ends at the fallback.
            if (scheme.getName().equals(name)) {
                return scheme;
            }
        }
        // Unknown, null, empty or differently cased names all end here, so this method never
        // returns null. For example, findScheme("ocean") passes over "Ocean", finds no exact
        // match, and returns the dark brand scheme.
        return termiusDarkScheme;
    }

    /**
     * "Default" is not among the names published in schemeNames, so findSchemeName("Default")
     * gives null. None of the schemes here is constructed with that name either, so
     * findScheme("Default") runs the whole loop and returns the dark brand scheme.
     */
    public static String getFallbackName() {
        return "Default";
    }

    /**
     * This string equals the name of the scheme that findScheme falls back to, so looking up the
     * default name and looking up an unknown name return the same object. Both must be changed
     * together if the fallback scheme in findScheme is ever switched to another one.
     */
    public static String getDefaultSchemeName() {
        return "Termius Dark";
    }
}
