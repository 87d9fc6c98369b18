package com.zalbera.rabbit.net.webEntity.challenge;

/**
 * A race (challenge). Type "a"/"b" open the detail page, "d" a web page at url.
 */
public class Challenge {
    private String raceId;
    private String type;
    private String url;
    private String title;
    private String summary;
    private String thumb;
    private String medal;
    private String target;
    private int status;
    private int hits;
    private short sign;
    private int signNumber;
    private int myRank;
    private long signStartTime;
    private long signEndTime;
    private long endTime;
    private double totalResult;
    private String currentResult;
    private double progress;
    private int alertMedal;
    private String alertMedalContent;
    private int alertJersey;
    private String alertJerseyContent;
    private String jersey;
    private String content;
    private String contentUrl;
    private String shareUrl;

    public String getRaceId() {
        return raceId;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getThumb() {
        return thumb;
    }

    public String getMedal() {
        return medal;
    }

    public String getTarget() {
        return target;
    }

    public int getStatus() {
        return status;
    }

    public int getHits() {
        return hits;
    }

    public short getSign() {
        return sign;
    }

    public void setSign(short sign) {
        this.sign = sign;
    }

    public int getSignNumber() {
        return signNumber;
    }

    public int getMyRank() {
        return myRank;
    }

    public long getSignStartTime() {
        return signStartTime;
    }

    public long getSignEndTime() {
        return signEndTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public double getTotalResult() {
        return totalResult;
    }

    public String getCurrentResult() {
        return currentResult;
    }

    public double getProgress() {
        return progress;
    }

    public int getAlertMedal() {
        return alertMedal;
    }

    public String getAlertMedalContent() {
        return alertMedalContent;
    }

    public int getAlertJersey() {
        return alertJersey;
    }

    public String getAlertJerseyContent() {
        return alertJerseyContent;
    }

    public String getJersey() {
        return jersey;
    }

    public String getContent() {
        return content;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
