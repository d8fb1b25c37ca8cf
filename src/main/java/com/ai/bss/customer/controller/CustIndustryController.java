/*
 * Exposes two POST lookups under /cmp that fetch industry records through CustIndustryRelService
 * and wrap them in ResponseResult. The paged lookup builds a zero-based PageInfo from the
 * request's paging fields and passes it to the service with the business filter. It then reads the
 * total back from that same page object. The other lookup forwards an optional query object
 * unchanged.
 */
package com.ai.bss.customer.controller;

import com.ai.bss.business.dto.industry.IndustryDto;
import com.ai.bss.business.dto.industry.QueryIndustryDto;
import com.ai.bss.customer.service.CustIndustryRelService;
import com.ai.bss.industry.model.Industry;
import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.infrastructure.protocol.RequestParams;
import com.ai.bss.infrastructure.protocol.ResponseResult;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/cmp")
public class CustIndustryController {
    /**
     * Injection is optional, so the application context still starts when no
     * CustIndustryRelService bean exists; the field is then left null.
     */
    @Autowired(required = false)
    CustIndustryRelService custIndustryRelService;

    @ResponseBody
    @RequestMapping(value = "/findIndustryForPage", method = RequestMethod.POST)
    public ResponseResult findIndustryForPage(@RequestBody RequestParams<IndustryDto> requestParams) {
        // page numbers arrive 1-based, PageInfo is 0-based
        int pageNumber = requestParams.getPageNumber() == null ? 0 : requestParams.getPageNumber() - 1;
        // A missing page size falls back to 10. For example, pageNumber 3 with no pageSize gives
        // PageInfo(2, 10), and a missing pageNumber gives page index 0.
        int pageSize = requestParams.getPageSize() == null ? 10 : requestParams.getPageSize();
        PageInfo page = new PageInfo(pageNumber, pageSize);
        List<IndustryDto> industryDtos = custIndustryRelService.findIndustryForPage(requestParams.getBusinessParams(), page);
        // The total is read after the service call, so it is whatever the service recorded on the
        // page object, not the size of the returned list.
        return ResponseResult.sucess(page.getTotalNumber(),industryDtos);
    }

    @ResponseBody
    @RequestMapping(value = "/findIndustry", method = RequestMethod.POST)
    public ResponseResult findIndustry(@RequestBody(required = false) QueryIndustryDto queryIndustryDto) {
        List<Industry> industryList = custIndustryRelService.findIndustry(queryIndustryDto);
        return ResponseResult.sucess(industryList);
    }

}
