/*
 * Four endpoints for customer-operator relation records, each a thin wrapper over
 * CustomerOperRelaService. Every handler catches BaseException and turns it into an error
 * ResponseResult carrying the exception's message. Other exception types are not caught here and
 * propagate out. On success the service result is returned, or an empty success result for
 * deletion. No class-level path prefix is applied.
 */
package com.ai.bss.customer.controller;

import com.ai.abc.exception.BaseException;
import com.ai.bss.business.dto.customer.QueryCustOperRelaReqDto;
import com.ai.bss.customer.model.CustomerOperRela;
import com.ai.bss.customer.service.CustomerOperRelaService;
import com.ai.bss.infrastructure.protocol.RequestParams;
import com.ai.bss.infrastructure.protocol.ResponseResult;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class CustomerOperRelaController{
    @Autowired
    CustomerOperRelaService customerOperRelaService;
    
    @RequestMapping(value = "/createCustOperRela", method = RequestMethod.POST)
    public ResponseResult<CustomerOperRela> createCustOperRela(@RequestBody CustomerOperRela customerOperRela) {
        try{
            CustomerOperRela result = customerOperRelaService.addCustomerOperRela(customerOperRela);
            return ResponseResult.sucess(result);
        }catch (BaseException ex){
            return ResponseResult.error(ex.getMessage());
        }
    }
    
    @RequestMapping(value = "/deleteCustOperRela", method = RequestMethod.GET)
    public ResponseResult<CustomerOperRela> deleteCustOperRela(Long custOperRelId) {
        try{
            customerOperRelaService.deleteCustomerOperRela(custOperRelId);
            return  ResponseResult.sucess();
        }catch (BaseException ex){
            return ResponseResult.error(ex.getMessage());
        }
    }
    
    @RequestMapping(value = "/queryCustOperRela", method = RequestMethod.POST)
    public ResponseResult<List<CustomerOperRela>> queryCustOperRela(@RequestBody RequestParams<QueryCustOperRelaReqDto> params){
        try{
            // The whole RequestParams wrapper goes to the service, so the service decides how
            // paging fields and the filter are used. No total count is added to the response.
            List<CustomerOperRela> resultData = customerOperRelaService.queryCustomerOperRela(params);
            return ResponseResult.sucess(resultData);
        }catch (BaseException ex){
            return ResponseResult.error(ex.getMessage());
        }
    }   
    
    @RequestMapping(value = "/queyRelatdCustomerOperator", method = RequestMethod.POST)
    public ResponseResult<List<Long>> queyRelatdCustomerOperator(){
        try{
            List<Long> resultData = customerOperRelaService.queyRelatdCustomerOperator();
            return ResponseResult.sucess(resultData);
        }catch (BaseException ex){
            return ResponseResult.error(ex.getMessage());
        }
    }
    
}
