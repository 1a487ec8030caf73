package com.vr.heymandi.fetch.models

/**
 * Both lists are lateinit; reading one before it is set throws.
 */
class ConversationMessageResendApiResponse {
  lateinit var success: List<String>   // 成功 id
  lateinit var failure: List<String>   // 失败 id
}
