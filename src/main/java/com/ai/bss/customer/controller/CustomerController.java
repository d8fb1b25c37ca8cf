/*
 * REST endpoints for customers and customer relations, delegating reads and writes to
 * CustomerService and CustomerReationService. Add, update and delete also write an audit record
 * through BusinessInteractionItemService. Each record has target type "CUST", an action code of
 * "1", "2" or "3", the request payload and JSON snapshots of the customer. Nine of the twelve
 * handlers wrap their result in ResponseResult; the other three return a raw entity, a raw list or
 * nothing. Inputs arrive as JSON strings, RequestParams wrappers, mapped DTOs or plain request
 * parameters bound by name.
 */
package com.ai.bss.customer.controller;

import com.ai.bss.business.dto.customer.AddCustomerReationRespDto;
import com.ai.bss.business.dto.customer.CustomerReqDto;
import com.ai.bss.business.dto.customer.QueryCustomerReqDto;
import com.ai.bss.business.dto.customer.QueryLayerCustomerRespDto;
import com.ai.bss.business.interaction.model.BusinessInteractionItem;
import com.ai.bss.bussiness.interaction.service.BusinessInteractionItemService;
import com.ai.bss.customer.model.Customer;
import com.ai.bss.customer.model.CustomerRelation;
import com.ai.bss.customer.service.CustomerReationService;
import com.ai.bss.customer.service.CustomerService;
import com.ai.bss.infrastructure.protocol.PageInfo;
import com.ai.bss.infrastructure.protocol.RequestParams;
import com.ai.bss.infrastructure.protocol.ResponseResult;

import java.util.List;

import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class CustomerController{
    @Autowired
    CustomerReationService customerReationService;
    @Autowired
    CustomerService customerService;
    @Autowired
    private BusinessInteractionItemService businessInteractionItemService;
    
    /**
     * customerId has no binding annotation, so Spring fills it from a request parameter of that
     * name rather than from the body; it is null when the parameter is absent.
     */
    @RequestMapping(value = "/cmp/queryAllBranchCustomer",method = RequestMethod.POST)
    public List<Customer> queryAllBranchCustomer(Long customerId){
        List<Customer> customers = customerReationService.findAllBranchCustomerByCustomerId(customerId);
        return customers;
    }

    @RequestMapping(value = "/cmp/queryCustomer", method = RequestMethod.POST)
    public ResponseResult<List<Customer>> queryCustomer(@RequestBody RequestParams<QueryCustomerReqDto> params) {
        // 封装分页工具类
        PageInfo pageInfo = new PageInfo(params.getPageNumber()-1,params.getPageSize());
        List<Customer> resultPage = customerService.queryCustomer(params.getBusinessParams(), pageInfo);
        // As in the industry controller, the total is read from pageInfo after the service has
        // run, so it reflects what the service set there. A client page 1 becomes PageInfo index
        // 0.
        ResponseResult<List<Customer>> result = ResponseResult.sucess(pageInfo.getTotalNumber(), resultPage);
        return result;
    }
    @RequestMapping(value = "/cmp/queryCustomerByCustomerId", method = RequestMethod.POST)
    public Customer queryCustomerByCustomerId(@RequestBody String param) {
        // The body is a raw JSON string such as {"customerId": 42}. org.json's getLong throws
        // JSONException when the key is missing or not numeric, and that exception propagates out
        // of this handler.
        Long customerId =new JSONObject(param).getLong("customerId");
        Customer customer = customerService.queryCustomerByCustomerId(customerId);
        return customer;
    }

    @RequestMapping(value = "/cmp/queryBranchCustomer", method = RequestMethod.GET)
    public ResponseResult<List<Customer>> queryBranchCustomer(Long customerId) {
        // The null check runs before the service call and returns an error result whose message
        // says the customer ID must not be empty.
        if(null == customerId){
            return ResponseResult.error("客户ID不能为空");
        }
        List<Customer> resultList = customerReationService.findBranchCustomerByCustomerId(customerId);
        ResponseResult<List<Customer>> result = ResponseResult.sucess(resultList);
        return result;
    }
    @RequestMapping(value = "/cmp/addCustomer",method = RequestMethod.POST)
    public ResponseResult<Customer> addCustomer(@RequestBody CustomerReqDto customer) {
        // Any exception from the save or from the audit write is caught and returned as an error
        // result carrying the exception's message.
        try{
            Customer resultCustomer = customerService.saveCustomer(customer);
            BusinessInteractionItem logInfo =new BusinessInteractionItem();
            logInfo.setTargetObjectType("CUST");
            // The audit target id is taken from the entity returned by saveCustomer, not from the
            // request DTO.
            logInfo.setTargetObjectId(resultCustomer.getCustomerId());
            // The audit name field holds the request's getOrginalCustId value rather than a
            // display name.
            logInfo.setTargetObjectName(customer.getOrginalCustId());
            // Add records action code "1", update records "2", and delete records "3".
            logInfo.setTargetObjectActionType("1");
            logInfo.setTargetObjectActionParam(customer.toJSONString());
            // Only currentData is filled for an add, since there is no earlier state to record as
            // originalData.
            logInfo.setCurrentData(resultCustomer.toJSONString());
            businessInteractionItemService.saveBusinessInteractionItem(logInfo);
            ResponseResult<Customer> result = ResponseResult.sucess(resultCustomer);
            return result;
        }catch (Exception ex){
            return  ResponseResult.error(ex.getMessage());
        }
    }


    @RequestMapping(value = "/cmp/updateCustomer", method = RequestMethod.POST)
    public ResponseResult<Customer> updateCustomer(@RequestBody CustomerReqDto customer) {
        try {
            // The stored state is serialized before the update runs, so the audit entry can hold
            // both a before and an after snapshot.
            String origin = customerService.queryCustomerSimpleInfoByCustomerId(customer.getCustomerId()).toJSONString();
            Customer resultCustomer = customerService.updateCustomerByCustomerId(customer);
            BusinessInteractionItem logInfo =new BusinessInteractionItem();
            logInfo.setTargetObjectType("CUST");
            logInfo.setTargetObjectId(customer.getCustomerId());
            logInfo.setTargetObjectName(customer.getOrginalCustId());
            logInfo.setTargetObjectActionType("2");
            logInfo.setTargetObjectActionParam(customer.toJSONString());
            // The after snapshot comes from re-reading the customer with the same simple-info
            // query, not from resultCustomer, so both snapshots have the same shape.
            String current = customerService.queryCustomerSimpleInfoByCustomerId(customer.getCustomerId()).toJSONString();
            logInfo.setOriginalData(origin);
            logInfo.setCurrentData(current);
            businessInteractionItemService.saveBusinessInteractionItem(logInfo);
            return ResponseResult.sucess(resultCustomer);
        }catch (Exception ex){
            return ResponseResult.error(ex.getMessage());
        }
    }
    

    @RequestMapping(value = "/cmp/deleteCustomer", method = RequestMethod.POST)
    public ResponseResult<Customer> deleteCustomer(@RequestBody String param) {
        Long customerId  = new JSONObject(param).getLong("customerId");
        // The customer is loaded before the delete so the audit entry can still carry its original
        // id and data. This lookup sits outside the try, so its exceptions propagate.
        Customer originCustomer = customerService.queryCustomerSimpleInfoByCustomerId(customerId);
        // Only the delete itself is guarded. If it fails, the method returns an error early and no
        // audit entry is written.
        try {
            customerService.deleteCustomerByCustomerId(customerId);
        } catch (Exception ex) {
            return ResponseResult.error(ex.getMessage());
        }
        BusinessInteractionItem logInfo =new BusinessInteractionItem();
        logInfo.setTargetObjectType("CUST");
        logInfo.setTargetObjectId(customerId);
        logInfo.setTargetObjectName(originCustomer.getOrginalCustId());
        logInfo.setTargetObjectActionType("3");
        // The raw request body string is stored as the action parameter.
        logInfo.setTargetObjectActionParam(param);
        logInfo.setOriginalData(originCustomer.toJSONString());
        businessInteractionItemService.saveBusinessInteractionItem(logInfo);
        ResponseResult<Customer> result = ResponseResult.sucess();
        return result;
    }
    /**
     * This path has no /cmp prefix, unlike the other handlers in this class. customerId is bound
     * from a request parameter.
     */
    @RequestMapping(value = "/queryCustomerByLayer", method = RequestMethod.GET)
    public ResponseResult<List<QueryLayerCustomerRespDto>> queryCustomerByLayer(Long customerId){
        try {

            List<QueryLayerCustomerRespDto> resultList = customerService.queryLayerCustomerRel(customerId);
            ResponseResult<List<QueryLayerCustomerRespDto>> result = ResponseResult.sucess(resultList);
            return result;
        }catch (Exception ex){
            return ResponseResult.error(ex.getMessage());
        }
    }
    
    @RequestMapping(value = "/cmp/addCustomerReation",method = RequestMethod.POST)
    public ResponseResult<AddCustomerReationRespDto> addCustomerReation(Long customerId,Long belongCustomerId,Long branchCustomerId){
        AddCustomerReationRespDto dto = customerReationService.addCustomerReation(customerId,belongCustomerId,branchCustomerId);
        ResponseResult<AddCustomerReationRespDto> result = ResponseResult.sucess(dto);
        return result;
    }

    @RequestMapping(value = "/cmp/deleteCustomerReation",method = RequestMethod.POST)
    public ResponseResult<CustomerRelation> deleteCustomerReation(Long customerId,Long belongCustomerId,Long branchCustomerId){
        customerReationService.deleteCustomerReation(customerId,belongCustomerId,branchCustomerId);
        ResponseResult<CustomerRelation> result = ResponseResult.sucess();
        return result;
    }
    
    @RequestMapping(value = "/cmp/queryCustomerReation", method = RequestMethod.POST)
    public ResponseResult<List<CustomerRelation>> queryCustomerReation(@RequestBody RequestParams<Long> params){
        List<CustomerRelation> resultList = customerReationService.queryCustomerReation(params);
        // The count given to the response is the size of the returned list, so it equals the
        // number of rows returned rather than a separately computed total.
        ResponseResult<List<CustomerRelation>> result = ResponseResult.sucess(resultList.size(), resultList);
        return result;
    }
    
    @RequestMapping(value = "/cmp/generateIdFullName", method = RequestMethod.POST)
    public void generateIdFullName(){
        customerService.generateIdFullName();
    }
}
