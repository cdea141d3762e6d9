package app.subtitle;

import media.AddressEventTracker;
import media.AddressVerificationResponse;
import media.WarningDialog;

import android.content.res.Resources;
import android.text.TextUtils;

import com.google.android.exoplayer2.Format;

import java.util.Locale;

public class TrackLabelFormatter implements TrackLabelProvider {
    private final Resources resources;

    public TrackLabelFormatter(Resources resources) {
        this.resources = AddressVerificationResponse.checkNotNull(resources);
    }

    /**
     * An h of -1 gives an empty label. Otherwise h is divided by 1,000,000, so 2500000 is
     * formatted as 2.5.
     */
    private String getBitrateLabel(Format format) {
        int i = format.h;
        if (i == -1) {
            return "";
        }
        return this.resources.getString(Border.bitrate, new Object[]{Float.valueOf(((float) i) / 1000000.0f)});
    }

    /**
     * Order matters. Values of -1 or below 1 give an empty label. 1 and 2 are handled first, then
     * 6 or 7. Any other count except 8 gets the generic surround string, so 8 alone reaches the
     * last line.
     */
    private String getChannelLabel(Format format) {
        int i = format.y;
        if (i == -1 || i < 1) {
            return "";
        }
        if (i == 1) {
            return this.resources.getString(Border.channelsMono);
        }
        if (i == 2) {
            return this.resources.getString(Border.channelsStereo);
        }
        if (i == 6 || i == 7) {
            return this.resources.getString(Border.channelsSurroundFiveOne);
        }
        if (i != 8) {
            return this.resources.getString(Border.channelsSurround);
        }
        return this.resources.getString(Border.channelsSurroundSevenOne);
    }

    private String getDisplayLanguage(Format format) {
        String str = format.c;
        if (TextUtils.isEmpty(str) || "und".equals(str)) {
            return "";
        }
        // Below SDK 21, the whole string is used as a bare language code.
        Locale locale = WarningDialog.SDK_INT >= 21 ? Locale.forLanguageTag(str) : new Locale(str);
        Locale displayLocale = WarningDialog.getDefaultDisplayLocale();
        String displayName = locale.getDisplayName(displayLocale);
        if (TextUtils.isEmpty(displayName)) {
            return "";
        }
        try {
            // Only the first code point is upper-cased, in the display locale, so a surrogate pair
            // stays whole. For example, "français" becomes "Français".
            int offsetByCodePoints = displayName.offsetByCodePoints(0, 1);
            String valueOf = String.valueOf(displayName.substring(0, offsetByCodePoints).toUpperCase(displayLocale));
            String valueOf2 = String.valueOf(displayName.substring(offsetByCodePoints));
            displayName = valueOf2.length() != 0 ? valueOf.concat(valueOf2) : new String(valueOf);
            return displayName;
        } catch (IndexOutOfBoundsException e) {
            return displayName;
        }
    }

    private String getLabel(Format format) {
        String str = format.b;
        return TextUtils.isEmpty(str) ? "" : str;
    }

    /**
     * Falls back to format.b when neither the language nor the role flags produce any text.
     */
    private String getLanguageLabel(Format format) {
        String joinNonEmpty = joinNonEmpty(getDisplayLanguage(format), getRoleFlagsLabel(format));
        return TextUtils.isEmpty(joinNonEmpty) ? getLabel(format) : joinNonEmpty;
    }

    private String getResolutionLabel(Format format) {
        int i = format.q;
        int i2 = format.r;
        return (i == -1 || i2 == -1) ? "" : this.resources.getString(Border.resolution, new Object[]{Integer.valueOf(i), Integer.valueOf(i2)});
    }

    private String getRoleFlagsLabel(Format format) {
        String str = (format.e & 2) != 0 ? this.resources.getString(Border.roleAlternate) : "";
        if ((format.e & 4) != 0) {
            str = joinNonEmpty(str, this.resources.getString(Border.roleSupplementary));
        }
        if ((format.e & 8) != 0) {
            str = joinNonEmpty(str, this.resources.getString(Border.roleCommentary));
        }
        // 1088 is 64 | 1024, and either bit adds the caption role.
        if ((format.e & 1088) != 0) {
            return joinNonEmpty(str, this.resources.getString(Border.roleCaption));
        }
        return str;
    }

    /**
     * Checks run in this order: l, then MIME lookups on i, then q and r, then y and z. Any known q
     * or r gives 2. Otherwise, any known y or z gives 1. If all four are -1, the result is -1.
     */
    private static int getTrackType(Format format) {
        int l = AddressEventTracker.getTrackType(format.l);
        if (l != -1) {
            return l;
        }
        if (AddressEventTracker.getVideoMediaMimeType(format.i) != null) {
            return 2;
        }
        if (AddressEventTracker.getAudioMediaMimeType(format.i) != null) {
            return 1;
        }
        if (format.q == -1 && format.r == -1) {
            return (format.y == -1 && format.z == -1) ? -1 : 1;
        }
        return 2;
    }

    /**
     * Skips empty parts and nests joins through joinedItems. For example, (a, "", c) gives
     * joinedItems(a, c), and (a, b, c) gives joinedItems(joinedItems(a, b), c). Parts must be
     * non-null, or length() throws.
     */
    private String joinNonEmpty(String... strArr) {
        String str = "";
        for (String str2 : strArr) {
            if (str2.length() > 0) {
                if (TextUtils.isEmpty(str)) {
                    str = str2;
                } else {
                    str = this.resources.getString(Border.joinedItems, new Object[]{str, str2});
                }
            }
        }
        return str;
    }

    @Override
    public String getTrackLabel(Format format) {
        String label;
        int trackType = getTrackType(format);
        if (trackType == 2) {
            label = joinNonEmpty(getRoleFlagsLabel(format), getResolutionLabel(format), getBitrateLabel(format));
        } else if (trackType == 1) {
            label = joinNonEmpty(getLanguageLabel(format), getChannelLabel(format), getBitrateLabel(format));
        } else {
            label = getLanguageLabel(format);
        }
        // An empty result is replaced by the trackUnknown string.
        return label.length() == 0 ? this.resources.getString(Border.trackUnknown) : label;
    }
}
