/*
 * Screen that confirms a successful modification. It inflates its layout, hides the back arrow and
 * sets the title to the title_forget string. Its back-to-login button replaces whatever is in
 * fl_container with a new LoginFragment, so the host activity must contain that container.
 */
package com.dordedor.jyw91.mem.ui.fragment.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.FragmentUtils;
import com.dordedor.jyw91.mem.R;

/**
 * 修改成功界面
 */
public class ModifiedSuccessFragment extends Fragment {

    private ImageView mBackArrow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_modified_success, container, false);
        initView(view);
        return view;
    }

    /**
     * 初始化
     */
    private void initView(View view) {
        mBackArrow = (ImageView) view.findViewById(R.id.iv_back_arrow);
        // Hiding the arrow leaves the back-to-login button as this screen's own way out.
        mBackArrow.setVisibility(View.GONE);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        title.setText(getResources().getString(R.string.title_forget));
        Button backLogin = (Button) view.findViewById(R.id.back_login);
        backLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The final false is FragmentUtils' add-to-back-stack flag, so back does not
                // return to this screen after the swap.
                FragmentUtils.replaceFragment(getActivity().getSupportFragmentManager(), new LoginFragment(), R.id.fl_container, false);
            }
        });
    }

    /**
     * 初始化监听器
     */
    private void initListener() {

    }

}
