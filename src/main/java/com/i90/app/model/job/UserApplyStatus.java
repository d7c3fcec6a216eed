/*
 * Application stages used by UserApplyJobProcess and its status-change descriptions.
 */
package com.i90.app.model.job;

public enum UserApplyStatus {
	unknow,unprocessed, FirstApprovalFail, WaitInterview, InterviewFail, InterviewSuccess, JobIn, JobOut,
	FirstApproval, /** 辞职 **/
	quit
}
