package com.zalbera.rabbit.net.webEntity;

/**
 * The applications to a team (the reply to teamapply/list).
 */
public class MotoApplyListResult {
}
