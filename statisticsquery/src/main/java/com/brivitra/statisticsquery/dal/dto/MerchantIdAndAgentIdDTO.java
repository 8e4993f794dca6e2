/*
 * Carries a merchant id together with its agent and sub-agent ids.
 */
package com.brivitra.statisticsquery.dal.dto;

import lombok.Data;

@Data
public class MerchantIdAndAgentIdDTO {
    private Long merchantId;
    private Long agentId;
    private Long subAgentId;
}
