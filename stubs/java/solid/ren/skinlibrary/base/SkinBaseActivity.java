/* Stand-in for the skin library (solid.ren.skinlibrary.base): the activity base, a plain AppCompatActivity (no skin is loaded to apply). */
package solid.ren.skinlibrary.base;

import android.support.v7.app.AppCompatActivity;

public class SkinBaseActivity extends AppCompatActivity {
}
