/*
 * Defines the permission-scoped queries that each org-type variant must supply, and shares one
 * concrete helper that widens a customer list to all of its descendants. queryLayerCustomerRel
 * starts from the given customers and asks the repository for each one's idFullPath subtree. It
 * appends those descendants that pass the repeat check against the customers already accepted. The
 * result lists the input customers first, followed by their children.
 */
package com.ai.bss.customer.service;

import com.ai.bss.customer.model.Customer;
import com.ai.bss.customer.repository.CustomerRepository;
import com.ai.bss.customer.utils.CustomerUtil;
import com.ai.bss.industry.model.Industry;

import java.util.ArrayList;
import java.util.List;

public abstract class CustomerAuthService {

    public abstract List<Customer> findTopAuthCustomerList();

    public abstract List<Customer> findAuthCustomerList();

    public abstract List<Industry> findAuthIndustryList();

    public abstract List<Long> generateIndustryParam(List<Long> industryIds);

    /**
     * 查询分层的客户关系
     *
     * @return
     */
    public List<Customer> queryLayerCustomerRel(List<Customer> listCust, CustomerRepository customerRepository){
        if(listCust == null || listCust.isEmpty()){
            return new ArrayList<>();
        }
        List<Customer> resultCustomer = new ArrayList<>();
        resultCustomer.addAll(listCust);
        //根据idFullPath前缀，查询每个客户下所有层级的子客户
        for(Customer parentCustomer : listCust){
            String idFullName = parentCustomer.getIdFullPath();
            // The parent's own row and every row whose idFullPath starts with its path and "_", at
            // any depth.
            List<Customer> listChild = customerRepository
                    .findSubtreeByIdFullPath(idFullName);
            if(listChild != null && !listChild.isEmpty()){
                // Relies on the parent's own row coming first in the returned list; otherwise a
                // real child would be dropped here and the parent would reach the repeat check
                // instead.
                listChild.remove(0);//排除根节点

                //客户去重
                for (Customer child : listChild) {
                    if (CustomerUtil.checkRepeatCustomer(child, resultCustomer)) {
                        resultCustomer.add(child);
                    }
                }
            }
        }
        return resultCustomer;
    }

}
