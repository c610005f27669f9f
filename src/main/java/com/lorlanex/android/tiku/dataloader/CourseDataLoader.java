/*
 * Fetches course-side data for the question bank from the server and hands it to callers through
 * an IBaseLoadHandler. Each public method builds an anonymous BaseJsonUICallback bound to the
 * caller's context and handler. It overrides that callback's hooks to say how the answer is read,
 * builds a request object from its arguments, and enqueues it with HttpUtils.enqueue2 under the
 * environment's tag. Most methods only name a Gson target type, while loadPermissions and
 * loadPaperList read the JSON in onResult themselves. loadPermissions also writes what it parses
 * into three permission storages, replacing what was stored for the current user.
 */
package com.lorlanex.android.tiku.dataloader;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.lorlanex.android.tiku.dataloader.base.BaseDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.model.PaperInfo;
import com.lorlanex.android.tiku.net.HttpUtils;
import com.lorlanex.android.tiku.net.callback.BaseJsonUICallback;
import com.lorlanex.android.tiku.net.request.GetAllCategoriesRequest;
import com.lorlanex.android.tiku.net.request.GetCategoriesRequest;
import com.lorlanex.android.tiku.net.request.GetPaperListRequest;
import com.lorlanex.android.tiku.net.request.GetPermissionsRequest;
import com.lorlanex.android.tiku.net.request.GetQBoxListRequest;
import com.lorlanex.android.tiku.net.request.GetQuestionBoxRequest;
import com.lorlanex.android.tiku.net.request.base.IEnvironment;
import com.lorlanex.android.tiku.storage.PermissionStorage;
import com.lorlanex.android.tiku.storage.PermissionThirdStorage;
import com.lorlanex.android.tiku.storage.PermissionTwoStorage;
import com.lorlanex.android.tiku.storage.bean.Categories;
import com.lorlanex.android.tiku.storage.bean.Course;
import com.lorlanex.android.tiku.storage.bean.Permission;
import com.lorlanex.android.tiku.storage.bean.PermissionThird;
import com.lorlanex.android.tiku.storage.bean.PermissionTwo;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.utils.StringUtils;
import com.lorlanex.android.tiku.utils.UserHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取题库中课程信息
 */
public class CourseDataLoader extends BaseDataLoader {

    /**
     * Lazily created single loader; volatile so a thread that reads it outside the lock sees a
     * fully built object.
     */
    private static volatile CourseDataLoader instance;

    /**
     * Private, so getInstance is the only way to obtain a loader.
     */
    private CourseDataLoader() {}

    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists, and
     * the inner one stops two threads that both saw null from each creating a loader.
     */
    public static CourseDataLoader getInstance() {
        if ( instance == null ) {
            synchronized ( CourseDataLoader.class ) {
                if ( instance == null ) {
                    instance = new CourseDataLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Requests the user's permission tree and flattens it into three lists: one Permission per
     * top-level key, one PermissionTwo per child object and one PermissionThird per lock key entry
     * of that child. paramsMap goes into GetPermissionsRequest unchanged. The handler receives
     * only the top-level list; the two lower levels reach the app only through storage.
     */
    public void loadPermissions(final Context context, IEnvironment environment, final IBaseLoadHandler handler, Map<String, String> paramsMap) {
        final BaseJsonUICallback callback =
                new BaseJsonUICallback(context, handler) {
                    @Override
                    protected void onResult(Object obj) {
                        // obj is cast to a JSONObject whose keys must be decimal integers, because
                        // Integer.valueOf(key) becomes the permission id; a non-numeric key throws
                        // and ends the parse in the catch.
                        JSONObject json = (JSONObject) obj;
                        List < Permission > permissions = new ArrayList < Permission >();
                        List < PermissionTwo > permissiontwos = new ArrayList();
                        List < PermissionThird > permissionthird = new ArrayList();
                        // Every row built below carries this user id, and the same id selects the
                        // old rows that are deleted before the save.
                        Integer userid = UserHelper.getUserId(context);
                        try {
                            Iterator iterator = json.keys();
                            while (iterator.hasNext()) {
                                String key = (String) iterator.next();
                                Object value = json.opt(key);
                                Permission permission = new Permission();
                                permission.setId(Integer.valueOf(key));
                                // s is the key of this top-level permission; the keys of the lower
                                // levels are built by plain string concatenation onto it.
                                String s = StringUtils.intToString(userid, permission.getId());
                                permission.setUserid(userid);
                                permission.setUid_pid(s);
                                // Two shapes are accepted: an object of child permission objects,
                                // or an array of flag objects. A value of any other type leaves
                                // this permission out of the list.
                                if (value instanceof JSONObject) {
                                    JSONObject childObjects = (JSONObject) value;
                                    Iterator childKeys = childObjects.keys();
                                    while (childKeys.hasNext()) {
                                        String childKey = (String) childKeys.next();
                                        JSONObject childObject = childObjects.optJSONObject(childKey);
                                        // Gson maps each child value onto PermissionTwo; a child
                                        // that is not a JSON object makes childObject null, so
                                        // toString throws and the parse ends in the catch.
                                        PermissionTwo permissiontwo = mGson.fromJson(childObject.toString(), new TypeToken < PermissionTwo >() {
                                        }.getType());
                                        // The child key is s followed by the child id, and each
                                        // lock key entry appends its key_id to that: with child id
                                        // 7 and key_id 3 the keys are s+"7" and s+"73".
                                        String sn = s + permissiontwo.getId();
                                        permissiontwo.setUid_pid(sn);
                                        permissiontwo.setPermissionId(s);
                                        permissiontwo.setUserid(userid);
                                        // Lock key entries go into the flat third-level list and
                                        // are tied to their parent through setPermissionTwoId with
                                        // the child key sn.
                                        for (PermissionThird thired : permissiontwo.getQuestionbox_lock_key_list()) {
                                            thired.setUid_pid(sn + thired.getKey_id());
                                            thired.setPermissionTwoId(sn);
                                            thired.setUserid(userid);
                                            permissionthird.add(thired);
                                        }
                                        permissiontwos.add(permissiontwo);
                                    }
                                    // In the object shape setPermisson is not called, so this
                                    // permission keeps the bean's default for that flag.
                                    permissions.add(permission);
                                } else if (value instanceof JSONArray) {
                                    JSONArray flagArray = (JSONArray) value;
                                    // Each flag is read with getBoolean, which throws if
                                    // "permission" is missing or not a boolean, yet only the first
                                    // value is stored.
                                    List < Boolean > values = new ArrayList< Boolean>();
                                    for (int i = 0; i < flagArray.length(); i++) {
                                        JSONObject flagObject = flagArray.getJSONObject(i);
                                        boolean boo = flagObject.getBoolean("permission");
                                        values.add(Boolean.valueOf(boo));
                                    }
                                    // An empty array makes get(0) throw; the catch then stops the
                                    // loop, and the entries collected before it are still saved
                                    // and returned.
                                    permission.setPermisson(values.get(0));
                                    permissions.add(permission);
                                }
                            }
                        } catch (Exception e) {
                            // A parse error is only printed, and execution goes on to the storage
                            // step with the lists filled up to that point.
                            e.printStackTrace();
                        }
                        // All three deletes run before any save, so this user's stored tree is
                        // replaced rather than merged; an answer that fails part-way leaves only
                        // the rows parsed before the failure.
                        PermissionStorage.getInstance().deleteByUserId(userid);
                        PermissionTwoStorage.getInstance().deleteByUserId(userid);
                        PermissionThirdStorage.getInstance().deleteByUserId(userid);
                        PermissionThirdStorage.getInstance().saveAll(permissionthird);
                        PermissionTwoStorage.getInstance().saveAll(permissiontwos);
                        PermissionStorage.getInstance().saveAll(permissions);
                        // Reached on every path through onResult, including after a parse error,
                        // with the top-level list as it stands.
                        handler.onDataBack(permissions);
                    }

                    @Override
                    protected Type getDataType() {
                        // No Gson type is needed because onResult reads the JSON itself.
                        return null;
                    }

                    @Override
                    protected boolean isCustomParse() {
                        return true;
                    }
                };
        GetPermissionsRequest permissionRequest =
                new GetPermissionsRequest(paramsMap);
        HttpUtils.enqueue2(permissionRequest.buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * 加载课程列表
     */

    public void loadCourses(final Context context, IEnvironment environment, final IBaseLoadHandler handler, String parentId) {
        // Parses the answer as a list of Course; the anonymous TypeToken subclass keeps the List
        // element type that erasure would otherwise lose.
        final BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getDataType() {
                return new TypeToken<List<Course>>() {
                }.getType();
            }
        };

        // parentId is passed to the request unchanged.
        GetCategoriesRequest request = new GetCategoriesRequest(parentId);
        HttpUtils.enqueue2(request.buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * Yields List<QuestionBox> for parentId; loadQuestionBoxList below yields the same type and
     * differs only in using GetQBoxListRequest instead of GetQuestionBoxRequest.
     */
    public void loadQuestionBoxes(final Context context, IEnvironment environment, final IBaseLoadHandler handler, String parentId) {
        final BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getDataType() {
                return new TypeToken<List<QuestionBox>>() {
                }.getType();
            }
        };

        GetQuestionBoxRequest request = new GetQuestionBoxRequest(parentId);
        HttpUtils.enqueue2(request.buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * Same list type and parentId argument as loadQuestionBoxes, sent through GetQBoxListRequest.
     */
    public void loadQuestionBoxList(final Context context, IEnvironment environment, final IBaseLoadHandler handler, String parentId) {
        final BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getDataType() {
                return new TypeToken<List<QuestionBox>>() {
                }.getType();
            }
        };

        GetQBoxListRequest request = new GetQBoxListRequest(parentId);
        HttpUtils.enqueue2(request.buildRequest(environment.getEnvironmentTag()), callback);
    }

    /**
     * 获取试卷列表
     */

    public void loadPaperList(Context context, IEnvironment environment, final IBaseLoadHandler handler, Map<String, String> params) {

        // Requests a page of PaperInfo with the params map as given; onResult takes the status and
        // the list from the whole answer.
        final BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected boolean isCustomParse() {
                return true;
            }

            /** onResult reads the status and the data itself, from the whole answer. */
            @Override
            protected boolean keepFullData() {
                return true;
            }

            @Override
            protected Type getDataType() {
                //注意这里，必须用Type的嵌套类，否则解析list的时候，会丢失泛型
                return new TypeToken<List<PaperInfo>>() {
                }.getType();
            }

            /**
             *   直接返回null数据也表示成功
             */
            @Override
            protected boolean isNullDataFail() {
                return false;
            }

            @Override
            protected void onResult(Object result) {
                JSONObject resultObj = (JSONObject) result;
                JSONObject status = resultObj.optJSONObject("status");
                if (status != null) {
                    // Only code 0 counts as success; optInt returns 0 for a missing code, so a
                    // status object without a code is treated as success.
                    int code = status.optInt("code");
                    if (code == 0) {
                        JSONObject data = resultObj.optJSONObject("data");
                        // A missing or non-object data yields onDataBack(null), in line with
                        // isNullDataFail returning false.
                        if(data != null ){
                            // total is read only for the log line and is not passed to the
                            // handler.
                            int total = data.optInt("total");
                            Log.e("total","toal------------->>"+total);
                            JSONArray categoryJSONArray = data.optJSONArray("list");
                            // When data has no "list" array, optJSONArray returns null and
                            // toString throws here; the callback then reports DATA_EMPTY.
                            List<PaperInfo> paperInfoList = mGson.fromJson(categoryJSONArray.toString(), getDataType());
                            handler.onDataBack(paperInfoList);
                        }else {
                            handler.onDataBack(null);
                        }
                    } else {
                        // A non-zero code and a missing status both map to DATA_FAIL, and the
                        // server's message is not passed on.
                        handler.onDataFail(DataFailType.DATA_FAIL);
                    }
                } else {
                    handler.onDataFail(DataFailType.DATA_FAIL);
                }

            }

        };

        GetPaperListRequest paperListRequest = new GetPaperListRequest(params);
        HttpUtils.enqueue2(paperListRequest.buildRequest(environment.getEnvironmentTag()), callback);
    }


    /**
     * Same callback pattern keyed by courseId, with the answer parsed as List<Categories>.
     */
    public void loadAllCategories(final Context context, IEnvironment environment, final IBaseLoadHandler handler, String courseId) {
        final BaseJsonUICallback callback = new BaseJsonUICallback(context, handler) {
            @Override
            protected Type getDataType() {
                return new TypeToken<List<Categories>>() {
                }.getType();
            }
        };

        GetAllCategoriesRequest request = new GetAllCategoriesRequest(courseId);
        HttpUtils.enqueue2(request.buildRequest(environment.getEnvironmentTag()), callback);
    }
}
