/*
 * Sends two task calls through OkhttpUtilsRequestManager, and each call reports back through the
 * caller's BaseNetworkCallback. The unfinished-task list is a GET with the user id as a query
 * value. The service list is a POST whose JSON body pairs paging data with the user id. Both URLs
 * are fixed when the class loads.
 */
package com.dordedor.jyw91.mem.business.task;

import android.content.Context;

import com.dordedor.jyw91.mem.business.PageAndUserIdRequestBean;
import com.dordedor.jyw91.mem.business.PageRequestBean;
import com.dordedor.jyw91.mem.utils.WebConstants;
import com.common.constant.Constant;
import com.common.network.OkhttpUtilsRequestManager;
import com.common.network.baseInterface.BaseNetworkCallback;
import com.common.utils.GsonParse;

import java.util.HashMap;

public class TaskRequest {
  private static TaskRequest instantce;
  private static final String GET_HOME_UNFINISH_TASK =
      WebConstants.REQUEST_URL_HEAD
          + "api/"
          + WebConstants.REQUEST_URL_VERSION
          + "/application/unfinished/list";
  private static final String GET_MY_SEVICE_TASK =
      WebConstants.REQUEST_URL_HEAD
          + "api/"
          + WebConstants.REQUEST_URL_VERSION
          + "/customer/my/getMyServices";

  private TaskRequest() {}

  public static TaskRequest getInstance() {
    if (instantce == null) {
      instantce = new TaskRequest();
    }
    return instantce;
  }

  public void requestAllUnfinishTask(
      final Context context, final long userId, BaseNetworkCallback callback) {
    HashMap<String, String> valueMap = new HashMap<>();
    // The long id goes as its decimal text, so 1024 is sent as "1024".
    valueMap.put("userId", "" + userId);
    OkhttpUtilsRequestManager.getInstance()
        .requestHttpGet(
            context,
            Constant.NETWORK.REQUEST_ALL_UNFINISH_TASK,
            "",
            valueMap,
            GET_HOME_UNFINISH_TASK,
            true,
            false,
            callback);
  }

  public void requestMyService(
      final Context context, final long userId, PageRequestBean pageInfo, BaseNetworkCallback callback) {
    // Paging data and user id travel together in one bean serialized to JSON, so no query map is
    // built and null is passed in its place.
    PageAndUserIdRequestBean bean = new PageAndUserIdRequestBean(pageInfo, userId);
    OkhttpUtilsRequestManager.getInstance()
            .requestHttpPost(
                    context,
                    Constant.NETWORK.REQUEST_MY_SERVICE_TASK,
                    GsonParse.toJson(bean),
                    null,
                    GET_MY_SEVICE_TASK,
                    true,
                    false,
                    callback);
  }
}
