/*
 * Groups shared route constants into nested holder classes: integer codes for task timeout state,
 * report media, report direction and submit type, and string keys for tagged values.
 */
package com.tencent.easyearn.newlyroute.logic;

public class TypesInRoute {

    public static final class TimeoutType{
        public static final int TASK_DIVIDER = -1;
        public static final int TASK_NORMAL = 0;
        public static final int TASK_HAS_TIME_OUT = 1;
        public static final int TASK_NEARLY_TIME_OUT = 2;
        public static final int TASK_PACK = 3;

    }

    public static final class REPORT_TYPE{
        public static final int PIC = 0;
        public static final int VIDEO = 1;
    }

    /**
     * FORWART_AND_REVERSE equals FORWARD | REVERSE (1 | 2 = 3).
     */
    public static final class ReportDirection{
        public static final int NO_CARE = 0;
        public static final int FORWARD = 1;
        public static final int REVERSE = 2;
        public static final int FORWART_AND_REVERSE = 3;
    }

    /**
     * COMMIT_TYPE, COMMIT_DESCRIPTION and ERROR_COUNT hold the same strings that
     * ConfirmSubmitter.taskSubmit writes as literal bundle keys.
     */
    public static final class Tag {
        public static final String COMMIT_TYPE = "commit_type";
        public static final String COMMIT_DESCRIPTION = "COMMIT_DESCRIPTION";

        public static final String ERROR_COUNT = "ERROR_COUNT";

        public static final String MATCH_LINK_ID = "match_link_id";
        public static final String MATCH_LAT = "match_lat";
        public static final String MATCH_LNG = "match_lng";
        public static final String DELTA_ANGLE = "delta_angle";
        public static final String REASON = "reason";
    }

    /**
     * taskSubmit picks NORMAL_SUBMIT when the reason is empty and SPECIAL_SUBMIT otherwise.
     */
    public static final class SubmitType{
        public static final int NORMAL_SUBMIT = 1;
        public static final int SPECIAL_SUBMIT = 2;
    }

}
