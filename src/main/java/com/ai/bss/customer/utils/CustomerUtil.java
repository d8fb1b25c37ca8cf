package com.ai.bss.customer.utils;

import com.ai.bss.customer.model.Customer;
import com.ai.bss.infrastructure.util.HttpUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CustomerUtil {

	private static final Logger log = LoggerFactory.getLogger(CustomerUtil.class);

	/**
	 * get the staff name of the operator from the remote service,
	 * empty if the response carries no staff name
	 * @param url service address
	 * @param operateId staff id of the operator
	 * @return staff name
	 */
	public static String getOperatorName(String url, Long operateId) {
		Map<String, String> map = new HashMap<>();
		map.put("params", "{ \"staffId\":\"" + operateId + "\"}\n");
		log.debug("getOperatorName params:" + map);

		String response = HttpUtil.sendPostRequest(url, map, "UTF-8");
		log.debug("getOperatorName response:" + response);

		String staffName = "";
		// empty response or no staffName key leaves the name empty
		if (StringUtils.isNotEmpty(response) && response.indexOf("staffName") > -1) {
			int index = response.indexOf("staffName");

			String subResp = response.substring(index);
			log.debug("getOperatorName subResp:" + subResp);

			String arrStr[] = subResp.split(":");

			if (arrStr.length > 1) {
				// for a response like {"staffName":"Tom","x":1}, arrStr[1] is "Tom","x", so the
				// closing quote is at 4 and the name is Tom
				int idxStaff = arrStr[1].indexOf("\"", 1);

				// value is not a quoted string (e.g. null)
				if (idxStaff > 0) {
					staffName = arrStr[1].substring(1, idxStaff);
					log.debug("getOperatorName staffName:" + staffName);
				}
			}
		}
		return staffName;
	}

	/**
	 * check if parent customer exists
	 * parent does not exist if it is not in the list,
	 * in that case the parent id is cleared
	 * @param list customers to check
	 */
	public static void checkParentIdExist(List<Customer> list) {
		if (list == null || list.isEmpty()) {
			return;
		}

		log.debug("checkParentIdExist : " + list);

		for (Customer customer : list) {
			log.debug("customer:" + customer);
			Long parentId = customer.getParentId();
			if (parentId == null) {
				continue;
			}

			boolean existParent = false;

			// parents are matched against customer ids only, so clearing an id does not affect
			// later checks; a customer whose parent is itself keeps it
			for (Customer listedCustomer : list) {
				if (parentId.equals(listedCustomer.getCustomerId())) {
					existParent = true;
					break;
				}
			}

			if (!existParent) {
				customer.setParentId(null);
			}
		}
	}

	/**
	 * check if customer repeats
	 * customer repeats if the same id is in the list,
	 * otherwise customer does not repeat
	 * @param customer customer to check
	 * @param list customers to compare with
	 * @return false if the customer repeats, otherwise true
	 */
	public static boolean checkRepeatCustomer(Customer customer, List<Customer> list) {
		if (list == null || list.isEmpty()) {
			return true;
		}

		boolean unique = true;

		for (Customer listedCustomer : list) {
			// the checked customer's id must not be null; only list entries may lack one
			if (customer.getCustomerId().equals(listedCustomer.getCustomerId())) {
				unique = false;
				break;
			}
		}

		return unique;
	}
}
