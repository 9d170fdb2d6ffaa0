package com.velvaro.cleanup.domain.community.models

data class LeaderModel(
    val id: String,
    val position: Int,
    val name: String,
    val photoUrl: String,
    val points: Int,
    val isMe: Boolean,
)
