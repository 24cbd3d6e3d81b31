/*
 * Skin attribute that recolors a TextView's hint. When the referenced resource is of type "color",
 * the color is resolved through SkinResourcesUtils and applied; any other view or resource type is
 * left unchanged.
 */
package solid.ren.skinlibrary.attr;

import android.view.View;
import android.widget.TextView;

import solid.ren.skinlibrary.attr.base.SkinAttr;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class HintTextColorAttr extends SkinAttr {
    @Override
    public void apply(View view) {
        if (view instanceof TextView) {
            TextView tl = (TextView) view;
            if ("color".equals(attrValueTypeName)) {
                int color = SkinResourcesUtils.getColor(attrValueRefId);
                tl.setHintTextColor(color);
            }
        }

    }
}
