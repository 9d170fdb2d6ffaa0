package com.velvaro.cleanup.presentation.confirmpoint

import com.velvaro.cleanup.domain.map.IPointsRepository

import org.kodein.type.TypeReference

// Type reference used to resolve IPointsRepository from the DI container.
class PointsRepositoryTypeReference : TypeReference<IPointsRepository>()
