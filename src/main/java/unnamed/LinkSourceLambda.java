/*
 * Provides link data for a link section from its state, and caseIndex chooses one of two results.
 * Index 0 returns the settings' link items and drops URL links when the layer visibility is
 * FIRST_LAYER_ONLY or HIDDEN. Any other index returns the customization link. If that link is
 * null, it falls back to a UrlLink built from a non-blank disclosure URL, and otherwise returns
 * null.
 */
package unnamed;

import java.util.ArrayList;

public final class LinkSourceLambda extends LambdaBase implements Provider2 {
    public final int caseIndex;
    public final LinkSectionState state;

    @Override
    public final Object invoke() {
        if (this.caseIndex != 0) {
            LinkSectionState state = this.state;
            LinkContent link = state.customization.link;
            if (link == null) {
                String disclosuresLink = (String) state.settings.disclosureUrl;
                if (!(disclosuresLink == null || MathUtils.isBlank(disclosuresLink))) {
                    link = new UrlLink(disclosuresLink);
                }
            }
            return link;
        }
        LinkSectionState current = this.state;
        LayerVisibility visibility = current.visibility;
        // For example, visibility HIDDEN with links [URL, other] keeps only the other link.
        int hideUrls = visibility != LayerVisibility.FIRST_LAYER_ONLY && visibility != LayerVisibility.HIDDEN ? 0 : 1;
        ArrayList list = new ArrayList<>();
        for (Object item : current.settings.getLinks()) {
            LinkItem link = (LinkItem) item;
            if (hideUrls == 0 || link.kind != LinkKind.URL) {
                list.add(item);
            }
        }
        // An empty result is returned as null, never as an empty list.
        return list.isEmpty() ? null : list;
    }

    public LinkSourceLambda(LinkSectionState state, int caseIndex) {
        super(0);
        this.caseIndex = caseIndex;
        this.state = state;
    }
}
