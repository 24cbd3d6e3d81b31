/* Stand-in for the skin library (solid.ren.skinlibrary.attr.base): one skinnable attribute of a view: the resource it refers to (id and type name, e.g. "color"), applied to the view by the subclass. */
package solid.ren.skinlibrary.attr.base;

import android.view.View;

public abstract class SkinAttr {
    protected int attrValueRefId;
    protected String attrValueTypeName;

    public abstract void apply(View view);
}
