/*
 * Immutable model of a section that holds an identifier, a heading, an optional description and
 * style, and the section's buttons and items. Only id and heading are checked for null. The
 * heading check reports the parameter under the name "title", and the remaining arguments are
 * stored as given.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ButtonSection extends SectionBase {
    public final List buttons;
    public final String description;
    public final ArrayList items;
    public final String heading;
    public final String identifier;
    public final SectionStyle style;

    public ButtonSection(String id, String heading, String description, SectionStyle style, List buttons, ArrayList items) {
        super();
        KotlinIntrinsics.checkNotNullParameter(id, "id");
        KotlinIntrinsics.checkNotNullParameter(heading, "title");
        this.identifier = id;
        this.heading = heading;
        this.description = description;
        this.style = style;
        this.buttons = buttons;
        this.items = items;
    }
}
