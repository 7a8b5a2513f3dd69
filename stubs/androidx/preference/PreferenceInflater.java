// Stand-in for AndroidX PreferenceInflater: turns a preferences XML resource (res/xml/pref.xml)
// into Preference objects. Short element names are classes in androidx.preference, dotted names
// are full class names; each is made with its (Context, AttributeSet) constructor.
package androidx.preference;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.view.InflateException;

import org.xmlpull.v1.XmlPullParser;

public final class PreferenceInflater {
    private final Context context;

    /** The manager is attached to the inflated tree afterwards (onAttachedToHierarchy). */
    public PreferenceInflater(Context context, PreferenceManager manager) {
        this.context = context;
    }

    public Preference inflate(XmlResourceParser parser) {
        try {
            int type;
            while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
            }
            if (type != XmlPullParser.START_TAG) {
                throw new InflateException(parser.getPositionDescription() + ": no start tag found");
            }
            Preference root = create(parser);
            children(parser, root);
            return root;
        } catch (InflateException e) {
            throw e;
        } catch (Exception e) {
            throw new InflateException(parser.getPositionDescription() + ": " + e, e);
        }
    }

    private void children(XmlResourceParser parser, Preference parent) throws Exception {
        int depth = parser.getDepth();
        int type;
        while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth)
                && type != XmlPullParser.END_DOCUMENT) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            if (!(parent instanceof PreferenceGroup)) {
                throw new InflateException(parser.getPositionDescription() + ": " + parser.getName() + " inside a preference that is no group");
            }
            Preference child = create(parser);
            ((PreferenceGroup) parent).addPreference(child);
            children(parser, child);
        }
    }

    /**
     * Every element is made into a class here. AndroidX also reads intent and extra elements as a
     * preference's intent, but here they fail as unknown classes.
     */
    private Preference create(XmlResourceParser parser) throws Exception {
        String name = parser.getName();
        String className = name.indexOf('.') < 0 ? "androidx.preference." + name : name;
        return (Preference) Class.forName(className)
                .getConstructor(Context.class, AttributeSet.class)
                .newInstance(context, parser);
    }
}
