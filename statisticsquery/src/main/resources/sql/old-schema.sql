-- statistics_query_old: the old platform's database (dataSource1 writes, dataSource3 reads).
-- Archived pay tables order_pay_his_<yyyy|yyyyMM|yyyyMMdd> have the columns of order_pay and are
-- made by whoever archives. The table-name sync needs at least one: order_pay_his_2016 ships empty.
CREATE TABLE IF NOT EXISTS order_pay (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  agent_id BIGINT NULL,
  merchant_id BIGINT NOT NULL DEFAULT 0,
  store_id BIGINT NOT NULL DEFAULT 0,
  merchant_user_id BIGINT NOT NULL DEFAULT 0,
  store_user_id BIGINT NOT NULL DEFAULT 0,
  qrcode_id BIGINT NOT NULL DEFAULT 0,
  pay_channel_id INT NULL,
  pay_type TINYINT NULL,
  pay_entry TINYINT NULL,
  pay_terminal TINYINT NULL,
  order_number VARCHAR(64) NULL,
  status TINYINT NOT NULL DEFAULT 0,
  amount DECIMAL(16,2) NOT NULL DEFAULT 0,
  discount DECIMAL(16,2) NOT NULL DEFAULT 0,
  real_pay_amount DECIMAL(16,2) NOT NULL DEFAULT 0,
  paid_in_amount DECIMAL(16,2) NOT NULL DEFAULT 0,
  pay_time DATETIME NULL,
  body VARCHAR(255) NULL,
  attach VARCHAR(255) NULL,
  refund_count INT NULL,
  refund_amount DECIMAL(16,2) NULL,
  refund_time DATETIME NULL,
  settlement_total_fee DECIMAL(16,2) NULL,
  detail TEXT NULL,
  note TEXT NULL,
  create_time DATETIME NOT NULL,
  update_time DATETIME NULL,
  KEY idx_order_number (order_number),
  KEY idx_create_time (create_time)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS order_pay_his_2016 LIKE order_pay;

CREATE TABLE IF NOT EXISTS order_refund (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  order_id BIGINT NOT NULL,
  order_transcation_id BIGINT NULL,
  merchant_id BIGINT NOT NULL DEFAULT 0,
  merchant_user_id BIGINT NOT NULL DEFAULT 0,
  refund_order_number VARCHAR(64) NULL,
  out_refund_number VARCHAR(64) NULL,
  status TINYINT NOT NULL DEFAULT 0,
  pay_entry TINYINT NULL,
  refund_amount DECIMAL(16,2) NOT NULL DEFAULT 0,
  refund_discount DECIMAL(16,2) NOT NULL DEFAULT 0,
  refund_real_pay_amount DECIMAL(16,2) NOT NULL DEFAULT 0,
  refund_paid_in_amount DECIMAL(16,2) NOT NULL DEFAULT 0,
  settlement_refund_fee DECIMAL(16,2) NULL,
  refund_time DATETIME NULL,
  create_time DATETIME NOT NULL,
  update_time DATETIME NULL,
  KEY idx_order_id (order_id),
  KEY idx_create_time (create_time)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS order_transaction (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  order_id BIGINT NOT NULL,
  pay_channel_id BIGINT NULL,
  pay_entry TINYINT NULL,
  type TINYINT NULL,
  status TINYINT NULL,
  amount DECIMAL(16,2) NULL,
  end_time DATETIME NULL,
  create_time DATETIME NOT NULL,
  update_time DATETIME NULL,
  KEY idx_order_id (order_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Channel tables: pays keyed by order_id (order_pay.id), refunds by order_refund_id (order_refund.id).
CREATE TABLE IF NOT EXISTS order_wx_pay (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  order_id BIGINT NOT NULL,
  transaction_id VARCHAR(64) NULL,
  return_msg VARCHAR(255) NULL,
  openid VARCHAR(128) NULL,
  is_subscribe VARCHAR(8) NULL,
  sub_openid VARCHAR(128) NULL,
  sub_is_subscribe VARCHAR(8) NULL,
  bank_type VARCHAR(32) NULL,
  fee_type VARCHAR(16) NULL,
  cash_fee_type VARCHAR(16) NULL,
  cash_fee DECIMAL(16,2) NULL,
  coupon_fee DECIMAL(16,2) NULL,
  wx_isv_id BIGINT NULL,
  free_charge_coupon DECIMAL(16,2) NULL,
  promotion_detail TEXT NULL,
  create_time DATETIME NOT NULL,
  update_time DATETIME NULL,
  KEY idx_order_id (order_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS order_wx_refund (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  order_refund_id BIGINT NOT NULL,
  refund_id VARCHAR(64) NULL,
  refund_fee_type VARCHAR(16) NULL,
  cash_refund_fee DECIMAL(16,2) NULL,
  create_time DATETIME NOT NULL,
  update_time DATETIME NULL,
  KEY idx_order_refund_id (order_refund_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS order_ali_pay (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  order_id BIGINT NOT NULL,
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
  KEY idx_order_id (order_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS order_ali_refund (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  order_refund_id BIGINT NOT NULL,
  trade_no VARCHAR(64) NULL,
  buyer_logon_id VARCHAR(128) NULL,
  fund_change VARCHAR(8) NULL,
  store_name VARCHAR(128) NULL,
  buyer_user_id VARCHAR(64) NULL,
  create_time DATETIME NOT NULL,
  update_time DATETIME NULL,
  KEY idx_order_refund_id (order_refund_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- order_req_time is yyyyMMddHHmmss, tran_date yyyyMMdd, order_amt the amount as text.
CREATE TABLE IF NOT EXISTS order_best_pay (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  order_id BIGINT NOT NULL,
  order_seq VARCHAR(64) NULL,
  order_req_tran_seq VARCHAR(64) NULL,
  order_req_time VARCHAR(14) NULL,
  order_amt VARCHAR(20) NULL,
  tran_date VARCHAR(8) NULL,
  customer_id VARCHAR(64) NULL,
  return_code VARCHAR(32) NULL,
  return_msg VARCHAR(255) NULL,
  version VARCHAR(16) NULL,
  buyer_logon VARCHAR(64) NULL,
  create_time DATETIME NOT NULL,
  update_time DATETIME NULL,
  KEY idx_order_id (order_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS order_best_pay_refund (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  order_refund_id BIGINT NOT NULL,
  old_order_no VARCHAR(64) NULL,
  refund_req_no VARCHAR(64) NULL,
  create_time DATETIME NOT NULL,
  update_time DATETIME NULL,
  KEY idx_order_refund_id (order_refund_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS order_m_best_pay (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  order_id BIGINT NOT NULL,
  order_seq VARCHAR(64) NULL,
  order_req_tran_seq VARCHAR(64) NULL,
  order_req_time VARCHAR(14) NULL,
  order_amt VARCHAR(20) NULL,
  tran_date VARCHAR(8) NULL,
  customer_id VARCHAR(64) NULL,
  return_code VARCHAR(32) NULL,
  return_msg VARCHAR(255) NULL,
  buyer_logon VARCHAR(64) NULL,
  create_time DATETIME NOT NULL,
  update_time DATETIME NULL,
  KEY idx_order_id (order_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS order_m_best_pay_refund (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  order_refund_id BIGINT NOT NULL,
  old_order_no VARCHAR(64) NULL,
  refund_req_no VARCHAR(64) NULL,
  create_time DATETIME NOT NULL,
  update_time DATETIME NULL,
  KEY idx_order_refund_id (order_refund_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS order_lkl_poly_pay (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  order_id BIGINT NOT NULL,
  order_num VARCHAR(64) NULL,
  mer_order_no VARCHAR(64) NULL,
  pay_chl_desc VARCHAR(64) NULL,
  mrk_info TEXT NULL,
  create_time DATETIME NOT NULL,
  update_time DATETIME NULL,
  KEY idx_order_id (order_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS order_my_bank_pay (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  order_id BIGINT NOT NULL,
  order_number VARCHAR(64) NULL,
  mybank_order_no VARCHAR(64) NULL,
  pay_chl_desc VARCHAR(64) NULL,
  bank_type VARCHAR(32) NULL,
  coupon_fee DECIMAL(16,2) NULL,
  credit VARCHAR(16) NULL,
  device_create_ip VARCHAR(64) NULL,
  create_time DATETIME NOT NULL,
  update_time DATETIME NULL,
  KEY idx_order_id (order_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS order_my_bank_refund (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  order_number VARCHAR(64) NULL,
  refund_order_number VARCHAR(64) NULL,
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
  KEY idx_refund_order_number (refund_order_number)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Names searched with LIKE; a merchant belongs to an agent and may also have a sub-agent.
CREATE TABLE IF NOT EXISTS agent (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(128) NOT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS merchant (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(128) NOT NULL,
  agent_id BIGINT NULL,
  sub_agent_id BIGINT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS store (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(128) NOT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS store_user (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(128) NOT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS qrcode (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(128) NOT NULL
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- MyBank (Zheshang) card-swipe settlement: one row per settled transaction; transaction_number is
-- the number the transaction has in sq_transaction_search (for an old pay, its order_number).
CREATE TABLE IF NOT EXISTS mybank_settlement (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  transaction_number VARCHAR(64) NOT NULL,
  order_id BIGINT NOT NULL DEFAULT 0,
  order_number VARCHAR(64) NULL,
  merchant_id BIGINT NOT NULL DEFAULT 0,
  store_id BIGINT NOT NULL DEFAULT 0,
  merchant_user_id BIGINT NOT NULL DEFAULT 0,
  store_user_id BIGINT NOT NULL DEFAULT 0,
  type TINYINT NOT NULL DEFAULT 1,
  status TINYINT NOT NULL DEFAULT 3,
  pay_channel_id INT NOT NULL DEFAULT 0,
  pay_entry TINYINT NOT NULL DEFAULT -1,
  transaction_amount DECIMAL(16,2) NOT NULL DEFAULT 0,
  rate DECIMAL(10,4) NOT NULL DEFAULT 0,
  settlement_amount DECIMAL(16,2) NOT NULL DEFAULT 0,
  service_fee DECIMAL(16,2) NOT NULL DEFAULT 0,
  reconciliation_flag TINYINT NOT NULL DEFAULT 1,
  end_time DATETIME NULL,
  create_time DATETIME NOT NULL,
  update_time DATETIME NULL,
  UNIQUE KEY uk_transaction_number (transaction_number),
  KEY idx_create_time (create_time)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
