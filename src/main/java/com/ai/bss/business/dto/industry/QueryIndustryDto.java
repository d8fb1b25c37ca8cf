package com.ai.bss.business.dto.industry;

/**
 * Conditions of an industry query; it carries none yet, so every industry matches.
 */
public class QueryIndustryDto {
}
