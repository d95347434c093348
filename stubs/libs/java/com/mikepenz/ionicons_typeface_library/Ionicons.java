// Stand-in for the Ionicons typeface of the Android-Iconics project (com.mikepenz:ionicons-typeface),
// which no registry serves for iconics-core 2.8.2. The font is a copy of DejaVu Sans
// (assets/fonts/ionicons.ttf) and each icon the code names is one solid glyph of that font.
package com.mikepenz.ionicons_typeface_library;

import android.content.Context;
import android.graphics.Typeface;

import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.ITypeface;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class Ionicons implements ITypeface {

    private static final String TTF_FILE = "fonts/ionicons.ttf";

    private static Typeface typeface = null;

    private static HashMap<String, Character> mChars;

    @Override
    public IIcon getIcon(String key) {
        // Only the six Icon constants exist here, so any other icon name the library's Ionicons
        // knows makes Enum.valueOf throw IllegalArgumentException instead of giving an icon.
        return Icon.valueOf(key);
    }

    @Override
    public HashMap<String, Character> getCharacters() {
        if (mChars == null) {
            HashMap<String, Character> chars = new HashMap<String, Character>();
            for (Icon icon : Icon.values()) {
                chars.put(icon.name(), icon.character);
            }
            mChars = chars;
        }
        return mChars;
    }

    @Override
    public String getMappingPrefix() {
        return "ion";
    }

    @Override
    public String getFontName() {
        return "Ionicons";
    }

    @Override
    public String getVersion() {
        // Returns a fixed label where the library's Ionicons reports its font version; the author,
        // links, description and license below likewise describe the DejaVu font rather than
        // Ionicons.
        return "stand-in";
    }

    @Override
    public int getIconCount() {
        return Icon.values().length;
    }

    @Override
    public Collection<String> getIcons() {
        Collection<String> icons = new ArrayList<String>();
        for (Icon icon : Icon.values()) {
            icons.add(icon.name());
        }
        return icons;
    }

    @Override
    public String getAuthor() {
        return "DejaVu fonts";
    }

    @Override
    public String getUrl() {
        return "https://dejavu-fonts.github.io/";
    }

    @Override
    public String getDescription() {
        return "Glyphs of DejaVu Sans standing in for the Ionicons icons the app uses.";
    }

    @Override
    public String getLicense() {
        return "Bitstream Vera Fonts Copyright";
    }

    @Override
    public String getLicenseUrl() {
        return "https://dejavu-fonts.github.io/License.html";
    }

    @Override
    public Typeface getTypeface(Context context) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), TTF_FILE);
        }
        return typeface;
    }

    public enum Icon implements IIcon {
        ion_filing('\u25A0'),              // BLACK SQUARE
        ion_image('\u2600'),               // BLACK SUN WITH RAYS
        ion_ios_arrow_left('\u25C0'),      // BLACK LEFT-POINTING TRIANGLE
        ion_ios_arrow_right('\u25B6'),     // BLACK RIGHT-POINTING TRIANGLE
        ion_ios_home_outline('\u2617'),    // BLACK SHOGI PIECE (a house outline)
        ion_ios_person_outline('\u265F');  // BLACK CHESS PAWN (a person)

        char character;

        Icon(char character) {
            this.character = character;
        }

        @Override
        public String getFormattedName() {
            return "{" + name() + "}";
        }

        @Override
        public char getCharacter() {
            return character;
        }

        @Override
        public String getName() {
            return name();
        }

        // One typeface object is shared by all icons.
        private static ITypeface typeface;

        @Override
        public ITypeface getTypeface() {
            if (typeface == null) {
                typeface = new Ionicons();
            }
            return typeface;
        }
    }
}
