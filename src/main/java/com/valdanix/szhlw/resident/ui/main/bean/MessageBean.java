/*
 * Plain message record with public fields for topic, content, link, send and real send times, send
 * type and tenant, plus an int deletion flag.
 */
package com.valdanix.szhlw.resident.ui.main.bean;

public class MessageBean {

    public String appType;
    public String appTypeStr;
    public int beenDeleted;
    public String id;
    public String linkUrl;
    public String messageContent;
    public String messageTopic;

    public String realSendTime;
    public String sendTime;
    public String sendType;
    public String sendTypeStr;
    public String tenantId;

}
