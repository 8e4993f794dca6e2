-- statistics_query: routing rules of the new platform's channel tables.
-- While a rule is valid (start_time <= t < end_time, no end_time = still valid), the channel rows
-- of table_name created at t are in table table_name + table_suffix, e.g. order_wx_pay + _20261217.
CREATE TABLE IF NOT EXISTS rule_record (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  table_name VARCHAR(64) NOT NULL,
  table_suffix VARCHAR(32) NOT NULL,
  start_time DATETIME NOT NULL,
  end_time DATETIME NULL,
  create_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
  update_time DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  UNIQUE KEY uk_table_name_suffix (table_name, table_suffix),
  KEY idx_table_name_start_time (table_name, start_time)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
