-- Tables that no entity of this module maps; run at every start.
CREATE TABLE IF NOT EXISTS subscriber (
    subscriber_id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    customer_id BIGINT NOT NULL
) ENGINE=InnoDB;
