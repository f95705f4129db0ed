package com.normelor.winmoneyabc.webservice.youtubesubmit;

/** The reply to opening a visit of a video or a page. */
public class GetYoutubeSubmit {
    private String status;
    private Content content;

    public String getStatus() {
        return status;
    }

    public Content getContent() {
        return content;
    }

    public static class Content {
        private int visitId;

        public int getVisitId() {
            return visitId;
        }
    }
}
