/*
 * Holds the FAQ answer as a success flag and a flat list of problem and answer pairs, in the order
 * the JSON lists them.
 */
package com.ixrevan.photoapp01.http.entity;

import java.util.List;

/**
 * Answer of getQuestion: the FAQ entries.
 */
public class RuleQuestion {

    private boolean success;
    /**
     * Null when the answer has no data key.
     */
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String problem;
        private String answer;

        public String getProblem() {
            return problem;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
