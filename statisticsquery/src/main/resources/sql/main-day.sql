-- statistics_query: one day's set of the new platform's dated tables, made by whoever writes orders.
-- Tokens: @DAY@ = yyyyMMdd, @YEAR@ = yyyy, e.g. sed 's/@DAY@/20261217/g; s/@YEAR@/2026/g'.
-- Ids are given by the writer and grow across days (sq_table_mapping records each table's id range).
-- Needs rule_record (main-rule.sql): the day's channel tables are registered there at the end.
CREATE TABLE IF NOT EXISTS order_pay_@DAY@ (
  id BIGINT NOT NULL PRIMARY KEY,
  order_number VARCHAR(64) NOT NULL,
  out_order_number VARCHAR(64) NULL,
  appid VARCHAR(64) NULL,
  merchant_id BIGINT NOT NULL DEFAULT 0,
  store_id BIGINT NOT NULL DEFAULT 0,
  merchant_user_id BIGINT NOT NULL DEFAULT 0,
  store_user_id BIGINT NOT NULL DEFAULT 0,
  qrcode_id BIGINT NOT NULL DEFAULT 0,
  pay_type TINYINT NOT NULL DEFAULT 0,
  pay_entry TINYINT NOT NULL DEFAULT -1,
  pay_terminal TINYINT NOT NULL DEFAULT 0,
  status TINYINT NOT NULL DEFAULT 0,
  amount DECIMAL(16,2) NOT NULL DEFAULT 0,
  discount DECIMAL(16,2) NOT NULL DEFAULT 0,
  real_pay_amount DECIMAL(16,2) NOT NULL DEFAULT 0,
  paid_in_amount DECIMAL(16,2) NOT NULL DEFAULT 0,
  pay_time DATETIME NULL,
  body VARCHAR(255) NULL,
  attach VARCHAR(255) NULL,
  detail TEXT NULL,
  note TEXT NULL,
  create_time DATETIME NOT NULL,
  update_time DATETIME NULL,
  UNIQUE KEY uk_order_number (order_number),
  KEY idx_merchant_out_order_number (merchant_id, out_order_number),
  KEY idx_create_time (create_time)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- type 1 = payment, 2 = refund; order_id and order_number are the pay order's for both types.
CREATE TABLE IF NOT EXISTS order_transaction_@DAY@ (
  id BIGINT NOT NULL PRIMARY KEY,
  transaction_number VARCHAR(64) NOT NULL,
  order_id BIGINT NOT NULL DEFAULT 0,
  order_number VARCHAR(64) NULL,
  refund_order_number VARCHAR(64) NULL,
  trade_transaction_number VARCHAR(64) NULL,
  acquirer_number VARCHAR(64) NULL,
  merchant_id BIGINT NOT NULL DEFAULT 0,
  type TINYINT NOT NULL,
  business_desc VARCHAR(64) NULL,
  status TINYINT NOT NULL DEFAULT 0,
  pay_channel_id BIGINT NOT NULL DEFAULT 0,
  pay_entry TINYINT NOT NULL DEFAULT -1,
  transaction_amount DECIMAL(16,2) NOT NULL DEFAULT 0,
  end_time DATETIME NULL,
  reconciliation_flag TINYINT NOT NULL DEFAULT 0,
  rate DECIMAL(10,4) NOT NULL DEFAULT 0,
  settlement_amount DECIMAL(16,2) NOT NULL DEFAULT 0,
  service_fee DECIMAL(16,2) NOT NULL DEFAULT 0,
  create_time DATETIME NOT NULL,
  update_time DATETIME NULL,
  UNIQUE KEY uk_transaction_number (transaction_number),
  KEY idx_order_id (order_id),
  KEY idx_refund_order_number (refund_order_number),
  KEY idx_create_time (create_time)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS order_refund_@YEAR@ (
  id BIGINT NOT NULL PRIMARY KEY,
  order_id BIGINT NOT NULL,
  merchant_id BIGINT NOT NULL DEFAULT 0,
  merchant_user_id BIGINT NOT NULL DEFAULT 0,
  refund_order_number VARCHAR(64) NOT NULL,
  out_refund_number VARCHAR(64) NULL,
  appid VARCHAR(64) NULL,
  status TINYINT NOT NULL DEFAULT 0,
  pay_entry TINYINT NOT NULL DEFAULT -1,
  refund_amount DECIMAL(16,2) NOT NULL DEFAULT 0,
  refund_discount DECIMAL(16,2) NOT NULL DEFAULT 0,
  refund_real_pay_amount DECIMAL(16,2) NOT NULL DEFAULT 0,
  refund_paid_in_amount DECIMAL(16,2) NOT NULL DEFAULT 0,
  refund_time DATETIME NULL,
  create_time DATETIME NOT NULL,
  update_time DATETIME NULL,
  UNIQUE KEY uk_refund_order_number (refund_order_number),
  KEY idx_merchant_out_refund_number (merchant_id, out_refund_number),
  KEY idx_order_id (order_id),
  KEY idx_create_time (create_time)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Channel tables, keyed by the transaction number of the new platform.
CREATE TABLE IF NOT EXISTS order_wx_pay_@DAY@ (
  id BIGINT NOT NULL PRIMARY KEY,
  transaction_number VARCHAR(64) NOT NULL,
  transaction_id VARCHAR(64) NULL,
  return_msg VARCHAR(255) NULL,
  openid VARCHAR(128) NULL,
  is_subscribe VARCHAR(8) NULL,
  sub_openid VARCHAR(128) NULL,
  sub_is_subscribe VARCHAR(8) NULL,
  bank_type VARCHAR(32) NULL,
  trade_type VARCHAR(32) NULL,
  fee_type VARCHAR(16) NULL,
  cash_fee_type VARCHAR(16) NULL,
  cash_fee DECIMAL(16,2) NULL,
  coupon_fee DECIMAL(16,2) NULL,
  wx_isv_id BIGINT NULL,
  free_charge_coupon DECIMAL(16,2) NULL,
  coupon_data TEXT NULL,
  promotion_detail TEXT NULL,
  create_time DATETIME NOT NULL,
  update_time DATETIME NULL,
  UNIQUE KEY uk_transaction_number (transaction_number)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS order_wx_refund_@DAY@ (
  id BIGINT NOT NULL PRIMARY KEY,
  transaction_number VARCHAR(64) NOT NULL,
  refund_id VARCHAR(64) NULL,
  fee_type VARCHAR(16) NULL,
  refund_fee DECIMAL(16,2) NULL,
  create_time DATETIME NOT NULL,
  update_time DATETIME NULL,
  UNIQUE KEY uk_transaction_number (transaction_number)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS order_ali_pay_@DAY@ (
  id BIGINT NOT NULL PRIMARY KEY,
  transaction_number VARCHAR(64) NOT NULL,
  trade_no VARCHAR(64) NULL,
  buyer_logon_id VARCHAR(128) NULL,
  total_amount DECIMAL(16,2) NULL,
  receipt_amount DECIMAL(16,2) NULL,
  buyer_pay_amount DECIMAL(16,2) NULL,
  point_amount DECIMAL(16,2) NULL,
  invoice_amount DECIMAL(16,2) NULL,
  card_balance DECIMAL(16,2) NULL,
  store_name VARCHAR(128) NULL,
  buyer_user_id VARCHAR(64) NULL,
  discount_goods_detail TEXT NULL,
  fund_bill_list TEXT NULL,
  create_time DATETIME NOT NULL,
  update_time DATETIME NULL,
  UNIQUE KEY uk_transaction_number (transaction_number)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS order_ali_refund_@DAY@ (
  id BIGINT NOT NULL PRIMARY KEY,
  transaction_number VARCHAR(64) NOT NULL,
  trade_no VARCHAR(64) NULL,
  buyer_logon_id VARCHAR(128) NULL,
  fund_change VARCHAR(8) NULL,
  store_name VARCHAR(128) NULL,
  buyer_user_id VARCHAR(64) NULL,
  create_time DATETIME NOT NULL,
  update_time DATETIME NULL,
  UNIQUE KEY uk_transaction_number (transaction_number)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS order_best_pay_@DAY@ (
  id BIGINT NOT NULL PRIMARY KEY,
  transaction_number VARCHAR(64) NOT NULL,
  trade_no VARCHAR(64) NULL,
  tradeprod_no VARCHAR(64) NULL,
  trade_time DATETIME NULL,
  trade_amount DECIMAL(16,2) NULL,
  customer_id VARCHAR(64) NULL,
  pay_result_code VARCHAR(32) NULL,
  pay_result_desc VARCHAR(255) NULL,
  version VARCHAR(16) NULL,
  buyer_login_no VARCHAR(64) NULL,
  create_time DATETIME NOT NULL,
  update_time DATETIME NULL,
  UNIQUE KEY uk_transaction_number (transaction_number)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS order_best_pay_refund_@DAY@ (
  id BIGINT NOT NULL PRIMARY KEY,
  transaction_number VARCHAR(64) NOT NULL,
  trade_no VARCHAR(64) NULL,
  create_time DATETIME NOT NULL,
  update_time DATETIME NULL,
  UNIQUE KEY uk_transaction_number (transaction_number)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS order_money_best_pay_@DAY@ (
  id BIGINT NOT NULL PRIMARY KEY,
  transaction_number VARCHAR(64) NOT NULL,
  trade_no VARCHAR(64) NULL,
  tradeprod_no VARCHAR(64) NULL,
  trade_time DATETIME NULL,
  trade_amount DECIMAL(16,2) NULL,
  buyer_login_no VARCHAR(64) NULL,
  pay_result_code VARCHAR(32) NULL,
  pay_result_desc VARCHAR(255) NULL,
  create_time DATETIME NOT NULL,
  update_time DATETIME NULL,
  UNIQUE KEY uk_transaction_number (transaction_number)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS order_money_best_pay_refund_@DAY@ (
  id BIGINT NOT NULL PRIMARY KEY,
  transaction_number VARCHAR(64) NOT NULL,
  create_time DATETIME NOT NULL,
  update_time DATETIME NULL,
  UNIQUE KEY uk_transaction_number (transaction_number)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS order_lkl_pay_@DAY@ (
  id BIGINT NOT NULL PRIMARY KEY,
  transaction_number VARCHAR(64) NOT NULL,
  poly_order_number VARCHAR(64) NULL,
  order_no VARCHAR(64) NULL,
  pay_channel_desc VARCHAR(64) NULL,
  mrk_info TEXT NULL,
  create_time DATETIME NOT NULL,
  update_time DATETIME NULL,
  UNIQUE KEY uk_transaction_number (transaction_number)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS order_my_bank_pay_@DAY@ (
  id BIGINT NOT NULL PRIMARY KEY,
  transaction_number VARCHAR(64) NOT NULL,
  poly_order_number VARCHAR(64) NULL,
  order_no VARCHAR(64) NULL,
  channel_type VARCHAR(32) NULL,
  bank_type VARCHAR(32) NULL,
  coupon_fee DECIMAL(16,2) NULL,
  credit VARCHAR(16) NULL,
  device_ip VARCHAR(64) NULL,
  create_time DATETIME NOT NULL,
  update_time DATETIME NULL,
  UNIQUE KEY uk_transaction_number (transaction_number)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS order_my_bank_refund_@DAY@ (
  id BIGINT NOT NULL PRIMARY KEY,
  transaction_number VARCHAR(64) NOT NULL,
  order_no VARCHAR(64) NULL,
  refund_order_no VARCHAR(64) NULL,
  trade_state VARCHAR(32) NULL,
  refund_amount DECIMAL(16,2) NULL,
  isv_org_id VARCHAR(64) NULL,
  merchant_id VARCHAR(64) NULL,
  refund_reason VARCHAR(255) NULL,
  operator_id VARCHAR(64) NULL,
  device_id VARCHAR(64) NULL,
  gmt_refund_ment DATETIME NULL,
  create_time DATETIME NOT NULL,
  update_time DATETIME NULL,
  UNIQUE KEY uk_transaction_number (transaction_number)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

INSERT IGNORE INTO rule_record (table_name, table_suffix, start_time, end_time)
SELECT n.table_name, '_@DAY@', STR_TO_DATE('@DAY@', '%Y%m%d'), STR_TO_DATE('@DAY@', '%Y%m%d') + INTERVAL 1 DAY
FROM (SELECT 'order_wx_pay' table_name UNION ALL SELECT 'order_wx_refund' UNION ALL SELECT 'order_ali_pay'
      UNION ALL SELECT 'order_ali_refund' UNION ALL SELECT 'order_best_pay' UNION ALL SELECT 'order_best_pay_refund'
      UNION ALL SELECT 'order_money_best_pay' UNION ALL SELECT 'order_money_best_pay_refund'
      UNION ALL SELECT 'order_lkl_pay' UNION ALL SELECT 'order_my_bank_pay' UNION ALL SELECT 'order_my_bank_refund') n;
