/*
 * Skin attribute that sets a TextView's text size from a "dimen" resource resolved by
 * SkinResourcesUtils; other views and resource types are ignored.
 */
package solid.ren.skinlibrary.attr;

import android.view.View;
import android.widget.TextView;

import solid.ren.skinlibrary.attr.base.SkinAttr;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class TextSizeAttr extends SkinAttr{

    @Override
    public void apply(View view) {
        if (view instanceof TextView) {
            TextView tl = (TextView) view;
            if ("dimen".equals(attrValueTypeName)) {
                float textSize = SkinResourcesUtils.getTextSize(attrValueRefId);
                // setTextSize(float) takes the value in scaled pixels (sp), so the resolved size
                // is applied in sp units.
                tl.setTextSize(textSize);
            }
        }
    }
}
