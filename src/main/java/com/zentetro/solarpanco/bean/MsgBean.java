/*
 * Declares no members of its own; it carries only the message and maintenance text inherited from
 * CheckBean.
 */
package com.zentetro.solarpanco.bean;

public class MsgBean extends CheckBean {

}
