/*
 * Response describing one consultation: the patient, the doctor handling it, five photo lists
 * keyed by category codes and a list of feedback entries. Each feedback entry names a hospital,
 * department and doctor with a result.
 */
package com.rest.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConsulationDetailResponse extends BaseResponse {

    public ConsulationDetail data;

    /**
     * Every list starts as an empty ArrayList, so a freshly built detail can be iterated without
     * null checks.
     */
    public class ConsulationDetail {

        public Patient ConsultationMap;

        public Doctor docObject;

        public List<Photo> SHJY = new ArrayList<>();

        public List<Photo> MYJY = new ArrayList<>();

        public List<Photo> LCJC = new ArrayList<>();

        public List<Photo> WSWJ = new ArrayList<>();

        public List<FeedBack> feedbackList = new ArrayList<>();

        public List<Photo> JZJY = new ArrayList<>();
    }

    /**
     * Like every nested class here, Doctor is non-static and needs an enclosing
     * ConsulationDetailResponse when built by hand.
     */
    public class Doctor {

        public String name;

        public String hosId;

        public String diagnoseId;

        public String hosName;

        public String deptId;

        public String deptName;

        public String diagConfId;

        public String docId;

        public String mobileUserId;

        // 1、表示初次申请 1 2、表示续约 2 3、表示终止 3
        public String flag;
    }

    /**
     * Holds both a uri and a url string, alongside the extension and resource id.
     */
    public class Photo {

        public String ext;

        public String resourceId;

        public String uri;

        public String url;
    }

    /**
     * Serializable, and carries hospital, department and doctor ids next to their names, plus a
     * combined hospital-and-department name.
     */
    public class FeedBack implements Serializable {

        public String deptName;

        public String result;

        public String hosName;

        public String docName;

        public String docId;

        public String hosId;

        public String deptId;

        public String hosType;//医院类型，1：门急诊，2：住院，3：门急诊+住院

        public String hosAndDeptName;
    }
}
