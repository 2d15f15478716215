/*
 * Declares the server's HTTP API as a Retrofit interface: each method maps one relative path to
 * one request and returns an RxJava Observable wrapping a BaseBean. The order of use is: get an
 * implementation from Builder, build a map of form fields, call a method, then subscribe. The
 * request is sent on subscription, not when the method is called. Typed BaseBean results carry a
 * payload bean, while raw BaseBean results declare no payload type.
 */
package com.zalritix.http;

import com.zalritix.bean.AnalysisBean;
import com.zalritix.bean.AnswerdetailsBean;
import com.zalritix.bean.BaseBean;
import com.zalritix.bean.CodeBean;
import com.zalritix.bean.Comment_list;
import com.zalritix.bean.CorrectionBean;
import com.zalritix.bean.DataBean;
import com.zalritix.bean.DataList;
import com.zalritix.bean.EvaluateDateList;
import com.zalritix.bean.Evaluate_Comment;
import com.zalritix.bean.Evaluate_Score;
import com.zalritix.bean.GroupworkBean;
import com.zalritix.bean.HomeWorkDetailBean;
import com.zalritix.bean.Loginbean;
import com.zalritix.bean.Overall_Merit;
import com.zalritix.bean.StatisticsBean;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

public interface HttpClient {

    /**
     * Nested in the interface so that the one way to obtain an instance sits beside the
     * declarations it serves.
     */
    class Builder {

        /**
         * Passes HttpClient.class to the HttpUtils singleton and returns what it gives back, which
         * must implement every method declared here; each call asks HttpUtils again.
         */
        public static HttpClient getGankIOServer() {
            return HttpUtils.getInstance().getGankIOServer(HttpClient.class);
        }
    }

    //公开课登录接口
    @FormUrlEncoded
    @POST("mobile/login")
    Observable<BaseBean<Loginbean>> getLonginData(@FieldMap Map<String, String> params);

    //课程表接口
    @FormUrlEncoded
    @POST("mobile/courseList")
    Observable<BaseBean<DataBean>> getCourseData(@FieldMap Map<String, String> params);

    /**
     * Same form-field request shape and DataBean result type as the courseList call above, but
     * posted to a different path; the server decides what each returns, and the client parses both
     * results alike.
     */
    @FormUrlEncoded
    @POST("mobile/get_courselist")
    Observable<BaseBean<DataBean>> getCourseList(@FieldMap Map<String, String> params);

    /**
     * 获取班级信息
     */
    @FormUrlEncoded
    @POST("mobile/get_group")
    Observable<BaseBean<DataBean>> getGroipData(@FieldMap Map<String, String> params);

    //更新课表信息
    @FormUrlEncoded
    @POST("mobile/update_course")
    Observable<BaseBean> setCourseList(@FieldMap Map<String, String> params);

    //添加课表信息
    @FormUrlEncoded
    @POST("mobile/add_course")
    Observable<BaseBean> getAddCourse(@FieldMap Map<String, String> params);

    //注册验证码
    @FormUrlEncoded
    @POST("mobile/verification_code")
    Observable<BaseBean<CodeBean>> getCodeData(@FieldMap Map<String, String> params);

    /**
     * Posts form fields to change a password; the result declares no payload type, so a subscriber
     * can read only the wrapper's own fields.
     */
    @FormUrlEncoded
    @POST("mobile/edit_password")
    Observable<BaseBean> editPassword(@FieldMap Map<String, String> params);

    //反馈意见接口
    @FormUrlEncoded
    @POST("mobile/opinion")
    Observable<BaseBean> setOpinion(@FieldMap Map<String, String> params);

    //获取作业详情所需数据
    @FormUrlEncoded
    @POST("mobile/homeworkdetail")
    Observable<BaseBean<HomeWorkDetailBean>> getHomeworkDetail(@FieldMap Map<String, String> params);

    //获取作业列表数据
    @FormUrlEncoded
    @POST("mobile/gethomeworklist")
    Observable<BaseBean<DataList>> getHomeworkList(@FieldMap Map<String, String> params);


    //公开课登录回到首页
    @GET("mobile/automaticLogin")
    Observable<BaseBean<Loginbean>> automaticLogin();

    //作业统计接口
    @FormUrlEncoded
    @POST("mobile/getStatistics")
    Observable<BaseBean<StatisticsBean>> getStatistics(@FieldMap Map<String, String> params);

    //答案详情接口
    @FormUrlEncoded
    @POST("mobile/answerdetails")
    Observable<BaseBean<AnswerdetailsBean>> getAnswerDetail(@FieldMap Map<String, String> params);

    //详细统计接口
    @FormUrlEncoded
    @POST("mobile/detailStatistics")
    Observable<BaseBean<AnalysisBean>> getDetailStatistics(@FieldMap Map<String, String> params);


    //批改作业
    @FormUrlEncoded
    @POST("mobile/correctionwork")
    Observable<BaseBean<CorrectionBean>> getCorrectionWork(@FieldMap Map<String, String> params);

    //获取批改所需数据
    @FormUrlEncoded
    @POST("mobile/getcorrectiondetail")
    Observable<BaseBean<CorrectionBean>> getCorrectionDetail(@FieldMap Map<String, String> params);

    /**
     * 忘记密码：用短信验证码重设密码
     */
    @FormUrlEncoded
    @POST("mobile/retrieve_password")
    Observable<BaseBean> getRetrievePassword(@FieldMap Map<String, String> params);

    /**
     * 小组作业
     */
    @FormUrlEncoded
    @POST("mobile/groupwork")
    Observable<BaseBean<GroupworkBean>> getGroupwork(@FieldMap Map<String, String> params);

    /**
     * 学生端综合评语
     */
    @FormUrlEncoded
    @POST("mobile/evaluate_students")
    Observable<BaseBean<EvaluateDateList>> getEvaluate_Students(@FieldMap Map<String, String> params);

    /**
     * 教师端综合评语
     */
    @FormUrlEncoded
    @POST("mobile/evaluate_students_list")
    Observable<BaseBean<EvaluateDateList>> getEvaluate_Students_List(@FieldMap Map<String, String> params);

    /**
     * 评语减分项列表
     */
    @FormUrlEncoded
    @POST("mobile/evaluate_score_item")
    Observable<BaseBean<Evaluate_Score>> getEvaluate_Score_Item(@FieldMap Map<String, String> params);

    /**
     * 评语加分项列表
     */
    @FormUrlEncoded
    @POST("mobile/evaluate_comment_item")
    Observable<BaseBean<Evaluate_Comment>> getEvaluate_Comment_Item(@FieldMap Map<String, String> params);

    /**
     * 加分接口
     */
    @FormUrlEncoded
    @POST("mobile/evaluate_appraise")
    Observable<BaseBean> setEvaluate_Appraise(@FieldMap Map<String, String> params);

    /**
     * 扣分接口
     */
    @FormUrlEncoded
    @POST("mobile/evaluate_comment")
    Observable<BaseBean> setEvaluate_Comment(@FieldMap Map<String, String> params);

    /**
     * 学生端评语历史记录
     */
    @FormUrlEncoded
    @POST("mobile/comment_list")
    Observable<BaseBean<Comment_list>> getComment_list(@FieldMap Map<String, String> params);

    /**
     * 得分表（贯分）
     */
    @FormUrlEncoded
    @POST("mobile/overall_merit")
    Observable<BaseBean<Overall_Merit>> getOverall_Merit(@FieldMap Map<String, String> params);

    /**
     * 学生得分表（贯分）
     */
    @FormUrlEncoded
    @POST("mobile/overall_merit_student")
    Observable<BaseBean<Overall_Merit>> getOverall_Merit_Student(@FieldMap Map<String, String> params);
}
