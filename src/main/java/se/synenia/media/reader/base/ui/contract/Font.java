/*
 * Lists the typefaces the app can use. For each constant, it lazily builds a map from FontWeight
 * to Typeface the first time any weight is requested. The static app field holds the app's chosen
 * font, defaulting to LATO, and getApp reads it. Each constant keeps its own cache, so the Context
 * passed on the first getTypeface call for a constant is the one used to load every weight it
 * stores.
 */
package se.synenia.media.reader.base.ui.contract;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

import se.synenia.media.reader.base.R;

import androidx.core.content.res.ResourcesCompat;

public enum Font {
    BASKERVILLE,
    LATO,
    OPENSANS,
    ROBOTO;
    /**
     * Public and mutable, so any code can reassign it; getApp returns whatever was stored last.
     */
    public static Font app = Font.LATO;

    public static Font getApp() {
        return app;
    }

    /**
     * Null until the first getTypeface call on this constant, and never rebuilt after that; since
     * enum constants are singletons, the filled map lives as long as the class is loaded.
     */
    private Map<FontWeight, Typeface> typeFaceMap = null;

    /**
     * Returns the typeface for the given weight, loading all weights of this font on first use.
     */
    public Typeface getTypeface(Context context, FontWeight fontWeight) {
        // Later calls return straight from the cache and do not use the context argument.
        if (typeFaceMap != null) {
            return typeFaceMap.get(fontWeight);
        }

        typeFaceMap = new HashMap<>();

        // Each branch stores the same five weights: BOLD, SEMIBOLD, ITALIC, BOLD_ITALIC and
        // REGULAR.
        if (this == LATO) {
                typeFaceMap.put(FontWeight.BOLD, ResourcesCompat.getFont(context, R.font.lato_bold));
                typeFaceMap.put(FontWeight.SEMIBOLD, ResourcesCompat.getFont(context, R.font.lato_semi_bold));
                typeFaceMap.put(FontWeight.ITALIC, ResourcesCompat.getFont(context, R.font.lato_italic));
                typeFaceMap.put(FontWeight.BOLD_ITALIC, ResourcesCompat.getFont(context, R.font.lato_bold_italic));
                typeFaceMap.put(FontWeight.REGULAR, ResourcesCompat.getFont(context, R.font.lato_regular));
        }
        else if (this == OPENSANS) {
            typeFaceMap.put(FontWeight.BOLD, ResourcesCompat.getFont(context, R.font.open_sans_bold));
            typeFaceMap.put(FontWeight.SEMIBOLD, ResourcesCompat.getFont(context, R.font.open_sans_semibold));
            typeFaceMap.put(FontWeight.ITALIC, ResourcesCompat.getFont(context, R.font.open_sans_italic));
            typeFaceMap.put(FontWeight.BOLD_ITALIC, ResourcesCompat.getFont(context, R.font.open_sans_bold_italic));
            typeFaceMap.put(FontWeight.REGULAR, ResourcesCompat.getFont(context, R.font.open_sans_regular));
        }
        else if (this == ROBOTO) {
            // ROBOTO mostly derives its weights from the platform sans-serif family with style
            // flags; only SEMIBOLD loads a bundled resource.
            typeFaceMap.put(FontWeight.BOLD, Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
            typeFaceMap.put(FontWeight.SEMIBOLD, ResourcesCompat.getFont(context, R.font.roboto_medium));
            typeFaceMap.put(FontWeight.ITALIC, Typeface.create(Typeface.SANS_SERIF, Typeface.ITALIC));
            typeFaceMap.put(FontWeight.BOLD_ITALIC, Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC));
            typeFaceMap.put(FontWeight.REGULAR, Typeface.SANS_SERIF);
        }
        else if (this == BASKERVILLE) {
            typeFaceMap.put(FontWeight.BOLD, ResourcesCompat.getFont(context, R.font.libre_baskerville_bold));
            // BASKERVILLE has no separate semibold or bold-italic resource here, so SEMIBOLD and
            // BOLD_ITALIC both reuse the bold file.
            typeFaceMap.put(FontWeight.SEMIBOLD, ResourcesCompat.getFont(context, R.font.libre_baskerville_bold));
            typeFaceMap.put(FontWeight.ITALIC, ResourcesCompat.getFont(context, R.font.libre_baskerville_italic));
            typeFaceMap.put(FontWeight.BOLD_ITALIC, ResourcesCompat.getFont(context, R.font.libre_baskerville_bold));
            typeFaceMap.put(FontWeight.REGULAR, ResourcesCompat.getFont(context, R.font.libre_baskerville_regular));
        }

        // Returns null for a weight the branch above did not store.
        return typeFaceMap.get(fontWeight);
    }
}
